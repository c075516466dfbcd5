/*
 * Animates a short burst of textured star particles as a scene2d actor. A shared static manager
 * keeps a pool of up to 30 stars; Start or StartPurple stops any running burst, reseeds the shared
 * random generator, scatters the pool around three nearby origins and sets a timer of twice the
 * given duration. Each act step counts that timer down, raises the number of live stars from 10 to
 * 20 to 30, and advances each live star, while draw renders each live star's own mesh with alpha
 * blending. Every star scales its motion by the manager's duration, so one burst plays out over
 * that time whatever the frame rate.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callevex.slot.Setting;
import com.callevex.slot.TextureUI;

//星星
public class ColorStar {
	/**
	 * Pool-owning actor that sequences the burst; touches pass through it, because hit always
	 * returns null.
	 */
	public static class ColorStarManager extends Actor {
		private static final int MaxCount = 30;
		/**
		 * Static, so every manager shares the same 30 stars; slots are filled lazily and set back
		 * to null when their mesh is disposed.
		 */
		private static ColorStar[] colorStars = new ColorStar[MaxCount];
		private int starCount = MaxCount;
		private float performanceTime;
		private float x;
		private float y;
		private boolean activeness;
		private float totleperformanceTime;

		public void Start(float totleperformanceTime, float x, float y) {
			Shut();
			Setting.random.setSeed(System.currentTimeMillis());
			if (!activeness)
				activeness = true;
			// Example with a duration of 2: the timer starts at 4, the first 10 stars move until 3
			// remains, 20 stars move until 2 remains, all 30 move for the last 2 seconds, then the
			// burst ends.
			performanceTime = totleperformanceTime * 2;
			this.totleperformanceTime = totleperformanceTime;
			resetStatus(x, y);
			setStarCount(Few);
		}

		public void StartPurple(float totleperformanceTime, float x, float y) {
			Shut();
			Setting.random.setSeed(System.currentTimeMillis());
			if (!activeness)
				activeness = true;
			performanceTime = totleperformanceTime * 2;
			this.totleperformanceTime = totleperformanceTime;
			resetPurpleStatus(x, y);
			setStarCount(Few);
		}

		public void Shut() {
			activeness = false;
			performanceTime = 0;
		}

		private void setStarCount(int starCount) {
			this.starCount = starCount > MaxCount ? MaxCount : starCount;
		}

		private void resetStatus(float _x, float _y) {
			x = _x;
			y = _y;
			// Two side clusters: both x offsets start in 20..39 and exactly one is negated below,
			// so one cluster lands left of the origin and the other right, each within 15 units
			// vertically.
			int xb = Setting.random.nextInt(20) + 20;
			int yb = Setting.random.nextInt(30) - 15;
			int xc = Setting.random.nextInt(20) + 20;
			int yc = Setting.random.nextInt(30) - 15;
			if (Setting.random.nextBoolean()) {
				xb = -xb;
			} else {
				xc = -xc;
			}
			for (int i = 0; i < MaxCount; i++) {
				if (colorStars[i] == null) {
					colorStars[i] = new ColorStar();
				}
				// Stars 0-9 use the origin itself (x and y were set to it above), stars 10-19 the
				// xc cluster and stars 20-29 the xb cluster; the x and y fields serve as scratch
				// here and keep the last cluster's position afterwards.
				if (i >= MaxCount / 3 * 2) {
					x = _x + xb;
					y = _y + yb;
				} else if (i >= MaxCount / 3) {
					x = _x + xc;
					y = _y + yc;
				}
				colorStars[i].reset(x, y);
			}
		}

		private void resetPurpleStatus(float _x, float _y) {
			x = _x;
			y = _y;
			// Same layout as resetStatus, but the side clusters spread wider, at 20..49 units.
			int xb = Setting.random.nextInt(30) + 20;
			int yb = Setting.random.nextInt(30) - 15;
			int xc = Setting.random.nextInt(30) + 20;
			int yc = Setting.random.nextInt(30) - 15;
			if (Setting.random.nextBoolean()) {
				xb = -xb;
			} else {
				xc = -xc;
			}
			for (int i = 0; i < MaxCount; i++) {
				if (colorStars[i] == null) {
					colorStars[i] = new ColorStar();
				}
				if (i >= MaxCount / 3 * 2) {
					x = _x + xb;
					y = _y + yb;
				} else if (i >= MaxCount / 3) {
					x = _x + xc;
					y = _y + yc;
				}
				colorStars[i].resetPurple(x, y);
			}
		}

		@Override
		public void act(float delta) {
			if (!activeness)
				return;
			performanceTime = performanceTime - delta;
			if (performanceTime <= 0) {
				performanceTime = 0;
				activeness = false;
			} else if (performanceTime < totleperformanceTime) {
				setStarCount(MaxCount);
			} else if (performanceTime < totleperformanceTime * 3 / 2) {
				setStarCount(Medium);
			}
			// Only the first starCount stars advance, so later clusters stay frozen until the
			// timer releases them.
			for (int i = 0; i < starCount; i++) {
				if (colorStars[i] == null) {
					colorStars[i] = new ColorStar();
				}
				colorStars[i].act(delta);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float a) {
			if (!activeness)
				return;
			// Stars render their meshes straight through GL rather than through the batch, so
			// sprites already queued are flushed first to keep draw order.
			batch.flush();
			Gdx.gl.glEnable(GL10.GL_BLEND);
			Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			for (int i = 0; i < starCount; i++) {
				if (colorStars[i] == null) {
					colorStars[i] = new ColorStar();
				}
				try {
					colorStars[i].draw(batch, a);
				} catch (Exception e) {
					if (colorStars[i] == null)
						continue;
					colorStars[i].mesh.dispose();
					colorStars[i].mesh = null;
					colorStars[i] = null;
				}
			}
			Gdx.gl.glDisable(GL10.GL_BLEND);
		}

		@Override
		public Actor hit(float x, float y) {
			return null;
		}

		public void dispose() {
			Shut();
			for (int i = 0; i < MaxCount; i++) {
				if (colorStars[i] == null)
					continue;
				colorStars[i].mesh.dispose();
				colorStars[i].mesh = null;
				colorStars[i] = null;
			}
		}
	}

	public float x;
	public float y;
	public float radius;
	public boolean direction;
	public float vx;
	public float vy;
	public float ay;
	public boolean vdirection;
	/**
	 * Shared scratch buffer of 4 vertices times 5 floats (x, y, packed color, u, v); sharing works
	 * because setVtex uploads it into the star's mesh right after filling it.
	 */
	private static float[] vtex = new float[20];
	/**
	 * Triangle-strip order; corners 1 and 2 form the shared diagonal of the two triangles.
	 */
	private short[] indice = { 0, 1, 2, 3 };
	Mesh mesh;
	public double angle;
	Texture texture;
	public boolean isShrink;
	private float alpha;

	public static ColorStarManager colorStarManager = new ColorStarManager();
	public static final int Few = 10;
	public static final int Medium = 20;
	public static final int Many = 30;
	/**
	 * Yellow tint, used only for the star2 texture.
	 */
	private final float red = 240f / 256;
	private final float green = 226f / 256;
	private final float blue = 42f / 256;
	private Color color = new Color();

	public ColorStar() {
		mesh = new Mesh(false, 4, 4, new VertexAttribute(Usage.Position, 2,
				"a_position"), new VertexAttribute(Usage.ColorPacked, 4,
				"a_color"), new VertexAttribute(Usage.TextureCoordinates, 2,
				"a_texCoords"));
		mesh.setIndices(indice);
		texture = TextureUI.star2;
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	@SuppressWarnings("unused")
	private void setTexture(Texture texture) {
		this.texture = texture;
	}

	/**
	 * Each rate is divided by the manager's duration T. Alpha starts at 2 and falls by 2 per T, so
	 * it reaches 0 after T, and the star is opaque for the first half because setColor caps alpha
	 * at 1. The radius decays by half its value per T, and the angle turns 5 radians per T.
	 */
	public void act(float a) {
		if (isShrink)
			radius = radius - radius * a / 2 / colorStarManager.totleperformanceTime;
		if (direction)
			angle += 5 * a / colorStarManager.totleperformanceTime;
		else
			angle -= 5 * a / colorStarManager.totleperformanceTime;
		alpha -= 2 * a / colorStarManager.totleperformanceTime;
		vx = vx - vx * a / colorStarManager.totleperformanceTime;
		// If a frame is longer than T, the decay step would flip vx's sign, so vx is zeroed once
		// it crosses zero.
		if ((vdirection == true && vx < 0) || (vdirection == false && vx > 0)) {
			vx = 0;
		}
		vy = vy + ay * a / colorStarManager.totleperformanceTime;
		x = x + vx * a / colorStarManager.totleperformanceTime;
		y = y + vy * a / colorStarManager.totleperformanceTime;
		if (radius < 0)
			radius = 0;
		if (alpha < 0)
			alpha = 0;
		setColor();
		setVtex();
	}

	@SuppressWarnings("unused")
	public void reset(float x, float y) {
		direction = Setting.random.nextBoolean();
		this.x = x + Setting.random.nextInt(50) - 25;
		this.y = y + Setting.random.nextInt(20) - 10;
		// Angle 0.3..2.84 radians gives a positive sine, so yellow stars launch upward at 50..149
		// units; ay of -110 then pulls them down. The same angle also sets the quad's rotation.
		angle = 0.3 + Setting.random.nextFloat() * 2.54;
		float velocity = (float) (50 + Setting.random.nextInt(100));
		vy = (float) (velocity * Math.sin(angle));
		vx = (float) (velocity * Math.cos(angle));
		if (vx > 0) {
			vdirection = true;
		} else {
			vdirection = false;
		}
		ay = -110f;
		radius = 15f;
		isShrink = true;
		texture = TextureUI.star2;
		alpha = 2.0f;
	}

	public void resetPurple(float x, float y) {
		direction = Setting.random.nextBoolean();
		this.x = x + Setting.random.nextInt(100) - 50;
		this.y = y + Setting.random.nextInt(40) - 20;
		// Angle 3.14..6.28 radians gives a sine of zero or below, so purple stars launch downward
		// at 100..299 units, and ay of 50 slows them and can turn them back up.
		angle = 3.14 + Setting.random.nextFloat() * 3.14;
		float velocity = (float) (100 + Setting.random.nextInt(200));
		vy = (float) (velocity * Math.sin(angle));
		vx = (float) (velocity * Math.cos(angle));
		if (vx > 0) {
			vdirection = true;
		} else {
			vdirection = false;
		}
		ay = 50;
		radius = (float) (20 + Setting.random.nextInt(80));
		isShrink = false;
		texture = TextureUI.star;
		alpha = 2.0f;
	}

	private void setColor() {
		if (texture.equals(TextureUI.star2)) {
			if (alpha > 1f) {
				color.set(red, green, blue, 1);
			} else {
				color.set(red, green, blue, alpha);
			}
		} else {
			if (alpha > 1f) {
				color.set(1, 1, 1, 1);
			} else {
				color.set(1, 1, 1, alpha);
			}
		}
	}

	// four corners of the rotated quad: position, packed color, texture coordinates
	private void setVtex() {
		// Corners lie at radius along the angle and along its perpendicular, making a square
		// rotated by angle with half-diagonal radius; with angle 0 and radius 15 they are
		// (x-15,y), (x,y-15), (x,y+15), (x+15,y).
		float colr = Color.toFloatBits(color.r, color.g, color.b, color.a);
		vtex[0] = (float) (x - radius * Math.cos(angle));
		vtex[1] = (float) (y - radius * Math.sin(angle));
		vtex[2] = colr;
		vtex[3] = 0;
		vtex[4] = 0;

		vtex[5] = (float) (x + radius * Math.sin(angle));
		vtex[6] = (float) (y - radius * Math.cos(angle));
		vtex[7] = colr;
		vtex[8] = 0;
		vtex[9] = 1;

		vtex[10] = (float) (x - radius * Math.sin(angle));
		vtex[11] = (float) (y + radius * Math.cos(angle));
		vtex[12] = colr;
		vtex[13] = 1;
		vtex[14] = 0;

		vtex[15] = (float) (x + radius * Math.cos(angle));
		vtex[16] = (float) (y + radius * Math.sin(angle));
		vtex[17] = colr;
		vtex[18] = 1;
		vtex[19] = 1;
		mesh.setVertices(vtex);
	}

	public void draw(SpriteBatch batch, float a) {
		// Ignores the batch and the parent alpha a: the texture is bound and the mesh drawn
		// directly with fixed-function GL.
		Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
		texture.bind();
		mesh.render(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public Actor hit(float x, float y) {
		return null;
	}
}
