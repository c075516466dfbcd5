/*
 * Static helpers that each draw one coloured shape on an xShapeRenderer. Every call opens and
 * closes its own begin/end pair, setting the colour in between.
 */
package com.doodlemobile.supplement;

public class xRenderHelper {
	public static void DrawColorStroke(xShapeRenderer shapeRenderer, float x, float y, float width, float height,
			float red, float green, float blue, float alpha, float line_width) {
		
		shapeRenderer.begin(xShapeRenderer.ShapeType.FilledStroke);
		shapeRenderer.setColor(red, green, blue, alpha);
		// Half of line_width is passed here, while DrawColorBox passes the full value.
		shapeRenderer.filledStroke(x, y, width, height, line_width/2);
		shapeRenderer.end();
	}
	
	public static void DrawColorBox(xShapeRenderer shapeRenderer, float x, float y, float width, float height, float red, float green, float blue, float alpha, float line_width) {
		shapeRenderer.begin(xShapeRenderer.ShapeType.Box);
		shapeRenderer.setColor(red, green, blue, alpha);
		shapeRenderer.box(x, y, 0, width, height, line_width);
		shapeRenderer.end();
	}
}
