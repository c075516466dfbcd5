/*
 * Draws a countdown as a textured rectangle that is cut away like a pie, starting at the
 * top-centre point and moving on through the right, bottom and left edges. The texture changes
 * from green to yellow and then to red as time runs out. Three meshes share one fan layout: a
 * centre point, eight rim points and a copy of the first rim point. Each update advances the swept
 * angle by frame time, picks the colour stage, trims each mesh's triangle list once per segment
 * and slides the rim vertex on the moving edge; draw then binds the textures for that stage.
 * reInit restores the geometry and starts a run, which ends with isTimeOut set once the angle
 * passes a full turn.
 */
package com.callevex.slot.TexasPoker.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.NumberUtils;
import com.callevex.slot.audio.SlotSound;

public class RectFanActor extends Actor {

	/**
	 * Set by setTimeOut when the sweep passes a full turn and cleared only by reInit; public so
	 * callers can read it.
	 */
	public boolean isTimeOut = false;

	/**
	 * Gates render; setVisible in this class writes only this flag, so update and draw run only
	 * while it is true.
	 */
	private boolean bIsVisible = false;

	/**
	 * Floats per vertex: three for position, two for texture coordinates and one packed colour, so
	 * i * 6 + 5 is the alpha slot of vertex i.
	 */
	private final int VERLEN = 6;     // x,y,z,u,v,color = 6
	private final int VERNUMS = 10;   // 9 vertice, list 0-0, all 10
	private final String tag = "RectFan----------------";
	/**
	 * Rest positions and texture coordinates of points 0 to 8; reInit copies them back into the
	 * three vertex arrays.
	 */
	float[] beginx;
	float[] beginy;
	float[] beginu;
	float[] beginv;
	/**
	 * One array per colour layer, so each layer can be clipped and faded on its own.
	 */
	float[] verticesG;
	float[] verticesY;
	float[] verticesR;
	short[] indices;
	/**
	 * One-shot flags, one per segment, so the index trim and renderCount change happen only on the
	 * first frame of each segment.
	 */
	boolean[] bflag;

	int tmpa;
	int tmpr;
	int tmpg;
	int tmpb;
	float tmpcu2;
	float tmpcv2;
	float tmpcx2;
	float tmpcy2;
	float tmpcurangle;
	/**
	 * Frames left in the green-over-yellow fade and in the yellow-over-red fade; update lowers
	 * each by one per frame and reInit resets both to 255.
	 */
	int countGreenYellow = 255;
	int countYellowRed = 255;

	/**
	 * Stages are ordered, and draw and update compare them with >= and <, so their numeric order
	 * matters.
	 */
	final private int GreenYellow = 1;
	final private int Yellow = 2;
	final private int YellowRed = 3;
	final private int Red = 4;

	int currStatus = 0;
	private Mesh meshG;
	private Mesh meshY;
	private Mesh meshR;
	private float px, py;
	int renderCount;
	boolean bt = true;
	private Texture textureGreen;
	private Texture textureYellow;
	private Texture textureRed;
	private float width, height;
	/**
	 * Swept angle in radians, from 0 at the top-centre point up to 2π.
	 */
	private float angle;
	private float angleRadius;
	/**
	 * Angle from the vertical axis to a corner: atan(100 / 120) ≈ 0.695 rad. It sets where each
	 * straight edge of the box begins and ends in the sweep.
	 */
	private float thresholdAngle;

	public RectFanActor(Texture green, Texture yellow, Texture red, float px, float py) {
		this.textureGreen = green;
		this.textureYellow = yellow;
		this.textureRed = red;

		// The fan is a fixed 100 × 120 box centred on the origin; draw moves it to px, py.
		width = 100;
		height = 120;
		angle = 360;
		angleRadius = MathUtils.PI2;
		thresholdAngle = MathUtils.atan2(width, height);
		angleRadius = 0;
		init();
	}
	
	/**
	 * Only hides the actor: isTimeOut stays as it is, and because render stops calling update, the
	 * angle freezes where it was.
	 */
	public void stop(){
		setVisible(false);
	}

	/**
	 * Stores the offset that draw passes to glTranslatef; the Actor's own position fields are not
	 * written here.
	 */
	public void setPosition(float x, float y) {
		this.px = x;
		this.py = y;
	}

	/**
	 * Uses the GL10 matrix stack, and the push/pop pair keeps the translation from reaching later
	 * drawing. Blending is on so that vertex alpha can fade a layer.
	 */
	public void draw() {
		GL10 gl = Gdx.app.getGraphics().getGL10();
		gl.glPushMatrix();
		gl.glTranslatef(px, py, 0);
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);

		// Checks run from the highest stage down. In the two-layer stages the layer that is fading
		// is drawn last, on top, so the next colour shows through as its alpha drops.
		if (currStatus >= Red) {
			textureRed.bind();
			meshR.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else if (currStatus >= YellowRed) {
			textureRed.bind();
			meshR.render(GL10.GL_TRIANGLES, 0, renderCount);
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else if (currStatus >= Yellow) {
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else if (currStatus >= GreenYellow) {
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
			textureGreen.bind();
			meshG.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else {
			textureGreen.bind();
			meshG.render(GL10.GL_TRIANGLES, 0, renderCount);
		}
		Gdx.gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
	}

	/**
	 * update can end the countdown by clearing bIsVisible, but draw still runs for that frame.
	 */
	public void render() {
		if (bIsVisible) {
			update();
			draw();
		}
	}

	/**
	 * Builds the full fan for all three layers, with every vertex white at alpha 255 so the
	 * texture colours pass through unchanged.
	 */
	private void init() {

		// Ten vertices and 24 indices; ColorPacked stores its four colour bytes in one float,
		// which gives the six-float stride.
		if (meshG == null) {
			meshG = new Mesh(true, VERNUMS, 24,
					new VertexAttribute(Usage.Position, 3, "a_position"),
					new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"),
					new VertexAttribute(Usage.ColorPacked, 4, "a_color"));

		}
		
		if (meshY == null) {
			meshY = new Mesh(true, VERNUMS, 24,
					new VertexAttribute(Usage.Position, 3, "a_position"),
					new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"),
					new VertexAttribute(Usage.ColorPacked, 4, "a_color"));

		}
		if (meshR == null) {
			meshR = new Mesh(true, VERNUMS, 24,
					new VertexAttribute(Usage.Position, 3, "a_position"),
					new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"),
					new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		}

		// tan(thresholdAngle) * height * 0.5 = (100 / 120) * 60 = 50, so x is ±50 and the rim runs
		// top-centre, top-left, left-middle, bottom-left, bottom-centre, bottom-right,
		// right-middle, top-right.
		beginx = new float[] { 0, 0, (float) -(Math.tan(thresholdAngle) * height * 0.5),
				(float) -(Math.tan(thresholdAngle) * height * 0.5),
				(float) -(Math.tan(thresholdAngle) * height * 0.5), 0,
				(float) (Math.tan(thresholdAngle) * height * 0.5),
				(float) (Math.tan(thresholdAngle) * height * 0.5),
				(float) (Math.tan(thresholdAngle) * height * 0.5)
		};
		// y is +60 at the top edge and -60 at the bottom edge.
		beginy = new float[] { 0, 0.5f * height, 0.5f * height, 0, -0.5f * height, -0.5f * height,
				-0.5f * height, 0, 0.5f * height };
		// u = 0.5 ∓ 0.4167, that is 0.0833 on the left side and 0.9167 on the right side.
		beginu = new float[] { 0.5f, 0.5f, (float) (0.5f - Math.tan(thresholdAngle) * 0.5),
				(float) (0.5f - (Math.tan(thresholdAngle) * 0.5)), (float) (0.5f - Math.tan(thresholdAngle) * 0.5), 0.5f,
				(float) (Math.tan(thresholdAngle) * 0.5) + 0.5f,
				(float) (Math.tan(thresholdAngle) * 0.5) + 0.5f,
				(float) (Math.tan(thresholdAngle) * 0.5) + 0.5f
		};
		// v is 0 at the top edge and 1 at the bottom edge, so v grows as y falls.
		beginv = new float[] { 0.5f, 0, 0, 0.5f, 1, 1, 1, 0.5f, 0 };

		// The tenth vertex repeats point 1, so the fan can end at a moving copy of the top-centre
		// point while its start stays fixed.
		verticesG = new float[] { beginx[0], beginy[0], 0, beginu[0], beginv[0], Color.toFloatBits(255,
				255, 255, 255), beginx[1], beginy[1], 0, beginu[1], beginv[1], Color.toFloatBits(255,
				255, 255, 255), beginx[2], beginy[2], 0, beginu[2], beginv[2], Color.toFloatBits(
				255, 255, 255, 255), beginx[3], beginy[3], 0, beginu[3], beginv[3], Color
				.toFloatBits(255, 255, 255, 255), beginx[4], beginy[4], 0, beginu[4], beginv[4],
				Color.toFloatBits(255, 255, 255, 255), beginx[5], beginy[5], 0, beginu[5], beginv[5],
				Color.toFloatBits(255, 255, 255, 255), beginx[6], beginy[6], 0, beginu[6], beginv[6],
				Color.toFloatBits(255, 255, 255, 255), beginx[7], beginy[7], 0, beginu[7], beginv[7],
				Color.toFloatBits(255, 255, 255, 255), beginx[8], beginy[8], 0, beginu[8], beginv[8],
				Color.toFloatBits(255, 255, 255, 255), beginx[1], beginy[1], 0, beginu[1], beginv[1],
				Color.toFloatBits(255, 255, 255, 255) };

		verticesY = new float[] { beginx[0], beginy[0], 0, beginu[0], beginv[0], Color.toFloatBits(255,
				255, 255, 255), beginx[1], beginy[1], 0, beginu[1], beginv[1], Color.toFloatBits(255,
				255, 255, 255), beginx[2], beginy[2], 0, beginu[2], beginv[2], Color.toFloatBits(
				255, 255, 255, 255), beginx[3], beginy[3], 0, beginu[3], beginv[3], Color
				.toFloatBits(255, 255, 255, 255), beginx[4], beginy[4], 0, beginu[4], beginv[4],
				Color.toFloatBits(255, 255, 255, 255), beginx[5], beginy[5], 0, beginu[5], beginv[5],
				Color.toFloatBits(255, 255, 255, 255), beginx[6], beginy[6], 0, beginu[6], beginv[6],
				Color.toFloatBits(255, 255, 255, 255), beginx[7], beginy[7], 0, beginu[7], beginv[7],
				Color.toFloatBits(255, 255, 255, 255), beginx[8], beginy[8], 0, beginu[8], beginv[8],
				Color.toFloatBits(255, 255, 255, 255), beginx[1], beginy[1], 0, beginu[1], beginv[1],
				Color.toFloatBits(255, 255, 255, 255) };
		
		verticesR = new float[] { beginx[0], beginy[0], 0, beginu[0], beginv[0], Color.toFloatBits(255,
				255, 255, 255), beginx[1], beginy[1], 0, beginu[1], beginv[1], Color.toFloatBits(255,
				255, 255, 255), beginx[2], beginy[2], 0, beginu[2], beginv[2], Color.toFloatBits(
				255, 255, 255, 255), beginx[3], beginy[3], 0, beginu[3], beginv[3], Color
				.toFloatBits(255, 255, 255, 255), beginx[4], beginy[4], 0, beginu[4], beginv[4],
				Color.toFloatBits(255, 255, 255, 255), beginx[5], beginy[5], 0, beginu[5], beginv[5],
				Color.toFloatBits(255, 255, 255, 255), beginx[6], beginy[6], 0, beginu[6], beginv[6],
				Color.toFloatBits(255, 255, 255, 255), beginx[7], beginy[7], 0, beginu[7], beginv[7],
				Color.toFloatBits(255, 255, 255, 255), beginx[8], beginy[8], 0, beginu[8], beginv[8],
				Color.toFloatBits(255, 255, 255, 255), beginx[1], beginy[1], 0, beginu[1], beginv[1],
				Color.toFloatBits(255, 255, 255, 255) };

		// Eight triangles fanned from centre 0; triangle k uses rim points k+1 and k+2, and the
		// last one closes on point 9.
		indices = new short[] { 0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 9 };

		meshG.setVertices(verticesG);
		meshG.setIndices(indices);

		meshY.setVertices(verticesY);
		meshY.setIndices(indices);
		
		meshR.setVertices(verticesR);
		meshR.setIndices(indices);

		// 24 indices means all eight triangles are drawn.
		renderCount = indices.length;

		bflag = new boolean[8];
		for (int i = 0; i < bflag.length; i++) {
			bflag[i] = true;
		}
	}

	/**
	 * Reads the alpha byte from the top eight bits of the packed colour, subtracts suba and clamps
	 * at zero. RGB is rebuilt as white rather than copied.
	 */
	public float subAlpha(float floatColor, int suba) {
		tmpa = ((NumberUtils.floatToIntColor(floatColor) >>> 24) & 0xff) - suba;
		if (tmpa < 0) {
			tmpa = 0;
		}
		return Color.toFloatBits(255, 255, 255, tmpa);
	}
	
	/**
	 * The floatColor argument is ignored; the result is white with seta as alpha, clamped only
	 * from below.
	 */
	public float setAlpha(float floatColor, int seta) {
		tmpa = seta;
		if (tmpa < 0) {
			tmpa = 0;
		}
		return Color.toFloatBits(255, 255, 255, tmpa);
	}

	/**
	 * Covers all ten vertices, including the duplicate of point 1.
	 */
	public void subGreenVerticeColor(int suba) {
		for (int i = 0; i < 10; i++) {
			verticesG[i * 6 + 5] = subAlpha(verticesG[i * 6 + 5], suba);
		}
	}

	public void subYellowVerticeColor(int suba) {
		for (int i = 0; i < 10; i++) {
			verticesY[i * 6 + 5] = subAlpha(verticesY[i * 6 + 5], suba);
		}
	}

	public void subRedVerticeColor(int suba) {
		for (int i = 0; i < 10; i++) {
			verticesR[i * 6 + 5] = subAlpha(verticesR[i * 6 + 5], suba);
		}
	}

	public void setVisible(boolean bVisible) {
		bIsVisible = bVisible;
	}

	/**
	 * Changes only the arrays and counters; the meshes receive the arrays when updateQuadrant next
	 * uploads them.
	 */
	public void reInit() {
		angleRadius = 0;

		isTimeOut = false;
		bIsVisible = true;
		
		currStatus = 0;
		countGreenYellow = 255;
		countYellowRed = 255;

		for (int i = 0; i < 9; i++) {
			verticesG[i * 6 + 0] = beginx[i];
			verticesG[i * 6 + 1] = beginy[i];
			verticesG[i * 6 + 2] = 0;
			verticesG[i * 6 + 3] = beginu[i];
			verticesG[i * 6 + 4] = beginv[i];
			verticesG[i * 6 + 5] = setAlpha(verticesG[i*6 + 5], 255);
		}
		//重复点
		verticesG[9 * 6 + 0] = beginx[1];
		verticesG[9 * 6 + 1] = beginy[1];
		verticesG[9 * 6 + 2] = 0;
		verticesG[9 * 6 + 3] = beginu[1];
		verticesG[9 * 6 + 4] = beginv[1];
		verticesG[9 * 6 + 5] = setAlpha(verticesG[9*6 + 5], 255);

		for (int i = 0; i < 9; i++) {
			verticesY[i * 6 + 0] = beginx[i];
			verticesY[i * 6 + 1] = beginy[i];
			verticesY[i * 6 + 2] = 0;
			verticesY[i * 6 + 3] = beginu[i];
			verticesY[i * 6 + 4] = beginv[i];
			verticesY[i * 6 + 5] = setAlpha(verticesY[i*6 + 5], 255);

		}
		//重复点
		verticesY[9 * 6 + 0] = beginx[1];
		verticesY[9 * 6 + 1] = beginy[1];
		verticesY[9 * 6 + 2] = 0;
		verticesY[9 * 6 + 3] = beginu[1];
		verticesY[9 * 6 + 4] = beginv[1];
		verticesY[9 * 6 + 5] = setAlpha(verticesY[9*6 + 5], 255);
		
		for (int i = 0; i < 9; i++) {
			verticesR[i * 6 + 0] = beginx[i];
			verticesR[i * 6 + 1] = beginy[i];
			verticesR[i * 6 + 2] = 0;
			verticesR[i * 6 + 3] = beginu[i];
			verticesR[i * 6 + 4] = beginv[i];
			verticesR[i * 6 + 5] = setAlpha(verticesR[i*6 + 5], 255);

		}
		//重复点
		verticesR[9 * 6 + 0] = beginx[1];
		verticesR[9 * 6 + 1] = beginy[1];
		verticesR[9 * 6 + 2] = 0;
		verticesR[9 * 6 + 3] = beginu[1];
		verticesR[9 * 6 + 4] = beginv[1];
		verticesR[9 * 6 + 5] = setAlpha(verticesR[9*6 + 5], 255);		
		
		
		// With bflag[0] true again, the next update's segment-0 branch restores renderCount to 24
		// and restores meshG's full index list.
		for (int i = 0; i < bflag.length; i++) {
			bflag[i] = true;
		}
	}

	/**
	 * Hides the actor, so render stops calling update until reInit or setVisible(true).
	 */
	private void setTimeOut() {
		isTimeOut = true;
		bIsVisible = false;
	}

	/**
	 * The colour stage is chosen before the segment logic, so the trims and vertex moves below see
	 * this frame's stage.
	 */
	public void update() {
		// 2π / 15 * 0.7 ≈ 0.293 rad per second, so a full turn takes 15 / 0.7 ≈ 21.4 s of drawn
		// frames.
		angleRadius += (Gdx.graphics.getDeltaTime() * 2f * MathUtils.PI / 15f) * 0.7f;

		if (angleRadius > MathUtils.PI2) {
			setTimeOut();
			angleRadius = 0;
		} else if ((angleRadius >= MathUtils.HP_PI)) {
			currStatus = GreenYellow;
			if(countGreenYellow > 0){
				currStatus = GreenYellow;
				subGreenVerticeColor(1);
				countGreenYellow--;
			} else {
				// A yellow-over-red fade starts only after the green fade ends and the angle is
				// past 1.4π (252°); until then the stage stays Yellow.
				if(angleRadius > MathUtils.PI * 1.4f){
					if(countYellowRed > 0){
						currStatus = YellowRed;
						countYellowRed--;
						subYellowVerticeColor(1);
					} else {
						currStatus = Red;
					}
				} else {
					currStatus = Yellow;
				}
			}
		}

		// Segment limits with threshold 0.695: 0.695, π/2 ≈ 1.571, 2.447, π ≈ 3.142, 3.836, 1.5π ≈
		// 4.712 and 5.588. For example, angle 4.0 falls in segment 5 and keeps 9 indices, the
		// triangles over points 1 to 4.
		if (angleRadius >= MathUtils.PI2 - thresholdAngle) {
			if (bflag[7]) {
				bflag[7] = false;
				// Only the triangle (0, 1, 2) is left; the moving edge now runs along the top-left
				// edge.
				renderCount = 3;
				// Yellow is cut too while it is still drawn.
				if(currStatus < Red)
				meshY.setIndices(indices,0,3);
				meshR.setIndices(indices,0,3);
				// The countdown sound plays once, when the sweep enters the last segment.
				SlotSound.PlayTexasTimeDownSound();
			}
			updateQuadrant(7);
		} else if (angleRadius >= 1.5f * MathUtils.PI) {
			if (bflag[6]) {
				bflag[6] = false;
				renderCount = 6;
				if(currStatus < Red)
				meshY.setIndices(indices,0,6);
				meshR.setIndices(indices,0,6);
			}
			updateQuadrant(6);
		} else if (angleRadius >= MathUtils.PI + thresholdAngle) {
			if (bflag[5]) {
				bflag[5] = false;
				renderCount = 9;
				if(currStatus < Red)
				meshY.setIndices(indices,0,9);
				meshR.setIndices(indices,0,9);
				if(currStatus < Yellow)
				meshG.setIndices(indices,0,9);
			}
			updateQuadrant(5);
		} else if (angleRadius >= MathUtils.PI) {
			if (bflag[4]) {
				bflag[4] = false;
				renderCount = 12;
				if(currStatus < Red)
				meshY.setIndices(indices,0,12);
				if(currStatus > Yellow)
				meshR.setIndices(indices,0,12);
				if(currStatus < Yellow)
				meshG.setIndices(indices,0,12);
			}
			updateQuadrant(4);
		} else if (angleRadius >= MathUtils.PI - thresholdAngle) {
			if (bflag[3]) {
				bflag[3] = false;
				renderCount = 15;
				if(currStatus < Red)
				meshY.setIndices(indices,0,15);
				if(currStatus > Yellow)
				meshR.setIndices(indices,0,15);
				if(currStatus < Yellow)
				meshG.setIndices(indices,0,15);
			}
			updateQuadrant(3);
		} else if (angleRadius >= MathUtils.HP_PI) {
			if (bflag[2]) {
				bflag[2] = false;
				renderCount = 18;
				if(currStatus < Red)
				meshY.setIndices(indices,0,18);
				if(currStatus < Yellow)
				meshG.setIndices(indices,0,18);
			}
			updateQuadrant(2);
		} else if (angleRadius >= thresholdAngle) {
			if (bflag[1]) {
				bflag[1] = false;
				renderCount = 21;
				meshG.setIndices(indices,0,21);
			}
			updateQuadrant(1);
		} else {
			if (bflag[0]) {
				bflag[0] = false;
				renderCount = 24;
				meshG.setIndices(indices,0,24);
			}
			updateQuadrant(0);
		}
	}

	/**
	 * Slides the rim vertex on the current segment's edge, using the tangent of the angle measured
	 * from that edge's nearest axis, and moves its texture coordinate with it. It then uploads
	 * only the layers that can still be drawn.
	 */
	public void updateQuadrant(int quadrantFlag) {
		switch (quadrantFlag) {
		case 0:
			// Point 9 moves right along the top edge: x = tan(a) * 60. For a = 0.3 that gives
			// about 18.6, and at a = threshold it gives 50, which is the top-right corner.
			tmpcurangle = angleRadius;
			verticesG[9 * 6 + 0] = (float) (Math.tan(tmpcurangle) * height * 0.5);
			verticesG[9 * 6 + 3] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5f);
			//trick, 注意数据这里id和下标的关系
			meshG.setVertices(verticesG);
			
			if (bt) {
				bt = false;
			}
			break;

		case 1:
			// Point 8 moves down the right edge: y = tan(π/2 - a) * 50, which is 1.2 * 50 = 60 at
			// the threshold and 0 at π/2.
			tmpcurangle = MathUtils.HP_PI - angleRadius;
			//第8点 y坐标
			verticesG[8 * 6 + 1] = (float) (Math.tan(tmpcurangle) * width * 0.5);
			//第8点 v坐标
			verticesG[8 * 6 + 4] = (float) (0.5f - Math.tan(tmpcurangle) * 0.5);
			meshG.setVertices(verticesG);
			break;

		case 2:
			// Point 7 moves from 0 down to -60.
			tmpcurangle = angleRadius - MathUtils.HP_PI;
			//第7点 y坐标
			verticesG[7 * 6 + 1] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
			//第7点 v坐标
			verticesG[7 * 6 + 4] = (float) (0.5f + Math.tan(tmpcurangle) * 0.5);
			meshG.setVertices(verticesG);
			
			// Yellow is drawn from π/2 on, so its copy of point 7 has to follow too.
			if (currStatus >= GreenYellow) {
				verticesY[7 * 6 + 1] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
				verticesY[7 * 6 + 4] = (float) (0.5f + Math.tan(tmpcurangle) * 0.5);
				meshY.setVertices(verticesY);
			}
			break;

		case 3:
			// Point 6 moves from x = 50 to 0 along the bottom edge.
			tmpcurangle = MathUtils.PI - angleRadius;
			// 第6点 x坐标
			if (currStatus < Yellow) {
				verticesG[6 * 6 + 0] = (float) (Math.tan(tmpcurangle) * height * 0.5);
				// 第6点 u坐标
				verticesG[6 * 6 + 3] = (float) (0.5f + Math.tan(tmpcurangle) * 0.5);
				meshG.setVertices(verticesG);
			}
			
			//第6点 x坐标
			verticesY[6 * 6 + 0] = (float) (Math.tan(tmpcurangle) * height * 0.5);
			//第6点 u坐标
			verticesY[6 * 6 + 3] = (float) (0.5f + Math.tan(tmpcurangle) * 0.5);
			meshY.setVertices(verticesY);
			break;

		case 4:
			// Point 5 moves from x = 0 to -50.
			tmpcurangle = angleRadius - MathUtils.PI;
			if (currStatus < Yellow) {
				verticesG[5 * 6 + 0] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
				verticesG[5 * 6 + 3] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshG.setVertices(verticesG);
			}
			//第5点，黄色
			if (currStatus < 4) {
				verticesY[5 * 6 + 0] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
				verticesY[5 * 6 + 3] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshY.setVertices(verticesY);
			}
			if (currStatus > 2) {
				//第5点，在另一个mesh中，红色
				verticesR[5 * 6 + 0] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
				verticesR[5 * 6 + 3] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshR.setVertices(verticesR);
			}
			
			break;
		case 5:
			// Point 4 moves up the left edge from y = -60 to 0; red is always updated here because
			// red can first appear in this segment, after 1.4π.
			tmpcurangle = MathUtils.PI * 1.5f - angleRadius;
			if (currStatus < Yellow) {
				verticesG[4 * 6 + 1] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
				verticesG[4 * 6 + 4] = (float) (0.5f + Math.tan(tmpcurangle) * 0.5);
				meshG.setVertices(verticesG);
			}
			//第4点，红色，y坐标
			verticesR[4 * 6 + 1] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
			//第4点，红色，v坐标
			verticesR[4 * 6 + 4] = (float) (0.5f + Math.tan(tmpcurangle) * 0.5);
			meshR.setVertices(verticesR);
			
			if (currStatus < Red) {
				//第4点，黄色
				verticesY[4 * 6 + 1] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
				verticesY[4 * 6 + 4] = (float) (0.5f + Math.tan(tmpcurangle) * 0.5);
				meshY.setVertices(verticesY);
			}
			break;
		case 6:
			// Point 3 moves from y = 0 to 60.
			tmpcurangle = angleRadius - MathUtils.PI * 1.5f;
			//第3点
			verticesR[3 * 6 + 1] = (float) (Math.tan(tmpcurangle) * width * 0.5);
			//第3点
			verticesR[3 * 6 + 4] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
			meshR.setVertices(verticesR);
			
			if (currStatus < Red) {
				//第3点
				verticesY[3 * 6 + 1] = (float) (Math.tan(tmpcurangle) * width * 0.5);
				//第3点
				verticesY[3 * 6 + 4] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshY.setVertices(verticesY);
			}
			break;
		case 7:
			// Point 2 moves from x = -50 to 0 as the angle nears 2π.
			tmpcurangle = MathUtils.PI * 2 - angleRadius;
			//第2点
			verticesR[2 * 6 + 0] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
			//第2点
			verticesR[2 * 6 + 3] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
			meshR.setVertices(verticesR);
			
			if (currStatus < Red) {
				verticesY[2 * 6 + 0] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
				verticesY[2 * 6 + 3] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshY.setVertices(verticesY);
			}
			break;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Sprites queued before this actor are flushed first; parentAlpha is ignored and all
		// drawing goes through render().
		batch.flush();
		render();
	}

	@Override
	public void act(float delta) {
		// The animation is driven from draw through render, not from act, so the countdown
		// advances only while the actor is drawn.
		super.act(delta);
	}

	@Override
	public Actor hit(float x, float y) {
		// Never becomes a hit target, so it takes no touch input.
		return null;
	}

}
