package com.callevex.slot.supplement;

/**
 * Each helper runs its own begin/end pass on the given renderer.
 */
public class xRenderHelper {

	/**
	 * Draw color stroke.
	 *
	 * @param renderer    the renderer
	 * @param x           the x
	 * @param y           the y
	 * @param width       the width
	 * @param height      the height
	 * @param r           the r
	 * @param g           the g
	 * @param b           the b
	 * @param alpha       the alpha
	 * @param StrokeWidth the stroke width
	 */
	public static void DrawColorStroke(xShapeRenderer renderer, float x, float y, float width, float height, float r, float g, float b,
			float alpha, float StrokeWidth) {
		renderer.begin(xShapeRenderer.ShapeType.FilledStroke);
		renderer.setColor(r, g, b, alpha);
		// Half the stroke width is passed, so StrokeWidth 4 passes 2.
		renderer.filledStroke(x, y, width, height, StrokeWidth / 2);
		renderer.end();
	}

	/**
	 * Draw color box.
	 *
	 * @param renderer    the renderer
	 * @param x           the x
	 * @param y           the y
	 * @param width       the width
	 * @param height      the height
	 * @param r           the r
	 * @param g           the g
	 * @param b           the b
	 * @param alpha       the alpha
	 * @param StrokeWidth the stroke width
	 */
	public static void DrawColorBox(xShapeRenderer renderer, float x, float y, float width, float height, float r, float g, float b, float alpha,
			float StrokeWidth) {
		renderer.begin(xShapeRenderer.ShapeType.Box);
		renderer.setColor(r, g, b, alpha);
		// StrokeWidth goes in unhalved here, unlike DrawColorStroke, and z is fixed at 0.
		renderer.box(x, y, 0, width, height, StrokeWidth);
		renderer.end();
	}
}
