/*
 * Draws a 100 by 120 rectangle as an eight-triangle fan around its centre and cuts it away
 * clockwise from the top middle, one step per render call, while crossfading from a green texture
 * through yellow to red. Each colour layer keeps its own interleaved vertex array and mesh, all
 * built once by init. update advances the sweep angle and picks the colour stage. When the sweep
 * enters a new edge segment it trims the index counts, and updateQuadrant slides that segment's
 * moving vertex along the edge. draw binds the textures the stage needs and renders them blended
 * at the position from setPosition. Once the angle passes a full turn, reInit restores vertices,
 * counters and flags so the cycle repeats.
 */
package com.callevex.slot.TexasPoker.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.NumberUtils;

public class RectFan {

	/**
	 * Rest positions of the nine distinct fan vertices: 0 is the centre, 1 the top middle, then
	 * counterclockwise the top-left corner, left middle, bottom-left, bottom middle, bottom-right,
	 * right middle and top-right; vertex 9 of each array reuses entry 1 to close the fan.
	 */
	float[] beginx;
	float[] beginy;
	/**
	 * Texture coordinates paired with beginx/beginy; v is 0 on the top edge, 0.5 at mid height and
	 * 1 on the bottom edge.
	 */
	float[] beginu;
	float[] beginv;
	/**
	 * Eight triangles (0,k,k+1) for k = 1..8, shared by all three meshes; using only the first n
	 * indices drops triangles from the top-right end first, which is how the swept area
	 * disappears.
	 */
	short[] indices;
	/**
	 * Interleaved per vertex as x, y, z, u, v, packed colour, so vertex i's colour sits at i*6+5;
	 * updateQuadrant edits these arrays in place and re-uploads them to the meshes.
	 */
	float[] verticesG;			//绿色
	float[] verticesR;			//红色
	float[] verticesY;			//黄色
	/**
	 * One flag per sweep segment, cleared the first time update enters that segment so index
	 * counts change once per cycle; reInit sets all eight back to true.
	 */
	boolean[] bflag;
	/**
	 * Indices used per draw: 24 minus 3 for each segment already swept, so 24, 21, 18 down to 3.
	 */
	int renderCount;

	private Mesh meshG;		//绿色图
	private Mesh meshR;		//红色图
	private Mesh meshY;		//黄色图
	
	/**
	 * Starts false, so render does nothing until setVisible(true) or reInit is called.
	 */
	private boolean bIsVisible = false;
	
	/**
	 * 3 position floats, 2 texture floats and 1 float holding the four packed colour bytes.
	 */
	private final int VERLEN = 6;//每个顶点的float数
    private final int VERNUMS = 10;//顶点数
	private final String tag = "RectFan----------------";
    /**
     * Remaining update calls for the green fade and then the yellow fade; each call lowers alpha
     * by 1, so 255 calls take a layer from opaque to clear over 255 × 0.005 ≈ 1.28 rad of sweep.
     */
    int countGreenYellow = 255;
    int countYellowRed = 255;
    
    /**
     * Stages in time order; draw and update compare currStatus with >= and <, so the numeric order
     * matters, and 0 means green only.
     */
    private final int GreenYellow = 1;
    private final int Yellow = 2;
    private final int YellowRed = 3;
    private final int Red = 4;
    int currStatus = 0;

	int tmpa;
	int tmpb;
	int tmpr;
	int tmpg;
	float tmpcx2;
	float tmpcy2;
	float tmpcu2;
	float tmpcv2;
	/**
	 * Gates a single log of the green vertices on the first segment-0 update; reInit does not
	 * reset it.
	 */
	boolean bt = true;
  
	private Texture textureGreen;
	private Texture textureYellow;
	private Texture textureRed;
	
	private float width;       //the width
	private float height;      //the height
	private float angle;	//角度
	private float angleRadius;		//角度 弧度	
	/**
	 * Angle from the vertical axis to a corner, where the sweep passes from a half-edge to the
	 * neighbouring side.
	 */
	private float thresholdAngle;	//临界角度 弧度

	private float px;
	private float py;


	/**请传入各个颜色的图片
	 * 
	 * @param textureGreen
	 * @param textureYellow
	 * @param textureRed
	 */
	public RectFan(Texture textureGreen,Texture textureYellow,Texture textureRed,float x,float y) {
		this.textureGreen = textureGreen;
		this.textureYellow = textureYellow;
		this.textureRed = textureRed;
		width = 100;
        height = 120;
        angle = 360f;
        angleRadius = 2 * MathUtils.PI;
        // atan2(100,120) gives the angle whose tangent is the half-width over the half-height,
        // 50/60, so 0.5*tan(thresholdAngle)*height comes out at about 50, the half-width.
        thresholdAngle = MathUtils.atan2(100f,120f);   //临界角度
		// The sweep starts at the top middle with nothing cut away.
		angleRadius = 0;
		init();
	}
	
	/**设置实时位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(float x,float y){
		this.px = x;
		this.py = y;
	}
	
	/**
	 * Layers are drawn bottom first: in the two fading stages the fading texture goes over the
	 * next colour, so its falling vertex alpha reveals the layer beneath through the SRC_ALPHA
	 * blend.
	 */
	public void draw(){
		
		GL10 gl = Gdx.app.getGraphics().getGL10();
		gl.glPushMatrix();
		// Vertices are centred on (0,0), so this translation puts the fan's centre at px,py.
		gl.glTranslatef(this.px,this.py,0);
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
		if(currStatus >=Red)
		{
			textureRed.bind();
			meshR.render(GL10.GL_TRIANGLES, 0, renderCount);
		}else if(currStatus >=YellowRed){
			textureRed.bind();
			meshR.render(GL10.GL_TRIANGLES, 0, renderCount);
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
		}else if(currStatus >= Yellow)
		{
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
		}
		else if(currStatus >=GreenYellow){
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
			
			textureGreen.bind();
			meshG.render(GL10.GL_TRIANGLES, 0, renderCount);
		}else{
			textureGreen.bind();
			meshG.render(GL10.GL_TRIANGLES, 0, renderCount);
		}
		
		Gdx.gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
	}
	
	/**
	 * Skipping update while hidden freezes the sweep, so the animation resumes where it stopped.
	 */
	public void render()
	{
		if(bIsVisible == false)
		{
			return;
		}
		update();
		draw();
	}

	/**
	 * Builds three meshes with identical geometry, each sized for 10 vertices and 24 indices, so
	 * the arrays later pushed into them must stay within those counts.
	 */
	private void init(){

		if (meshG == null)
			meshG = new Mesh(true, 10, 24,
			         new VertexAttribute(Usage.Position, 3, "a_position"),
			         new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"),
			         new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		
		if (meshY == null)
			meshY = new Mesh(true, 10, 24,
			         new VertexAttribute(Usage.Position, 3, "a_position"),
			         new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"),
			         new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		
		if(meshR == null)
			meshR = new Mesh(true, 10, 24,
			         new VertexAttribute(Usage.Position, 3, "a_position"),
			         new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"),
			         new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		
		// tan(thresholdAngle)*height/2 ≈ 50, so corner and side vertices land at x = ±50 on the
		// 100-wide rectangle while y uses ±60.
		beginx = new float[]{
				0 , 0,(float) -(0.5*Math.tan(thresholdAngle)*height),
				(float) -(0.5*Math.tan(thresholdAngle)*height), (float) -(0.5*Math.tan(thresholdAngle)*height),
	  			0,(float)(0.5*Math.tan(thresholdAngle)*height),(float)(0.5*Math.tan(thresholdAngle)*height),
				(float)(0.5*Math.tan(thresholdAngle)*height)
		};
		beginy = new float[]{
				0,0.5f * height, 0.5f * height,
				0,-0.5f * height,-0.5f * height,
				-0.5f * height,0,0.5f * height
		};
		beginu = new float[]{
				0.5f,0.5f,(float)(0.5-0.5*Math.tan(thresholdAngle)),
				(float)(0.5-0.5*Math.tan(thresholdAngle)),(float)(0.5-0.5*Math.tan(thresholdAngle)),
				0.5f,(float)(0.5*Math.tan(thresholdAngle))+0.5f,(float)(0.5*Math.tan(thresholdAngle))+0.5f,
				(float)(0.5*Math.tan(thresholdAngle))+0.5f
		};
		beginv = new float[]{
				0.5f,0,0,	0.5f,1,  1,1,0.5f,0
		};
		
		
		// Every vertex starts opaque white so the texture shows unmodified; alpha is the only
		// colour channel later changed.
		verticesG = new float[] {
		                         beginx[0], beginy[0], 0,//pos 0
		                         beginu[0],beginv[0], Color.toFloatBits(255, 255, 255, 255),
								 beginx[1], beginy[1], 0,//pos 1
		                         beginu[1], beginv[1], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[2], beginy[2], 0,//pos 2
		                         beginu[2], beginv[2], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[3], beginy[3], 0,//pos 3
		                         beginu[3], beginv[3], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[4], beginy[4], 0,//pos 4
		                         beginu[4], beginv[4], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[5], beginy[5], 0,//pos 5
		                         beginu[5], beginv[5], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[6], beginy[6], 0,//pos 6
		                         beginu[6], beginv[6], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[7], beginy[7], 0,//pos 7
		                         beginu[7], beginv[7], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[8], beginy[8], 0,//pos 8
		                         beginu[8], beginv[8], Color.toFloatBits(255, 255, 255, 255),
		                         beginx[1], beginy[1], 0,//pos 9
		                         beginu[1], beginv[1], Color.toFloatBits(255, 255, 255, 255),
		                         };
		
		verticesY = new float[]{
				beginx[0], beginy[0], 0,//pos 0
				beginu[0],beginv[0], Color.toFloatBits(255, 255, 255, 255),
				beginx[1], beginy[1], 0,//pos 1
				beginu[1], beginv[1], Color.toFloatBits(255, 255, 255, 255),
				beginx[2], beginy[2], 0,//pos 2
				beginu[2], beginv[2], Color.toFloatBits(255, 255, 255, 255),
				beginx[3], beginy[3], 0,//pos 3
				beginu[3], beginv[3], Color.toFloatBits(255, 255, 255, 255),
				beginx[4], beginy[4], 0,//pos 4
				beginu[4], beginv[4], Color.toFloatBits(255, 255, 255, 255),
				beginx[5], beginy[5], 0,//pos 5
				beginu[5], beginv[5], Color.toFloatBits(255, 255, 255, 255),
				beginx[6], beginy[6], 0,//pos 6
				beginu[6], beginv[6], Color.toFloatBits(255, 255, 255, 255),
				beginx[7], beginy[7], 0,//pos 7
				beginu[7], beginv[7], Color.toFloatBits(255, 255, 255, 255),
				beginx[8], beginy[8], 0,//pos 8
				beginu[8], beginv[8], Color.toFloatBits(255, 255, 255, 255),
				beginx[1], beginy[1], 0,//pos 9
				beginu[1], beginv[1], Color.toFloatBits(255, 255, 255, 255),
		};
		
		verticesR = new float[]{
                beginx[0], beginy[0], 0,//pos 0
                beginu[0],beginv[0], Color.toFloatBits(255, 255, 255, 255),
				beginx[1], beginy[1], 0,//pos 1
                beginu[1], beginv[1], Color.toFloatBits(255, 255, 255, 255),
                beginx[2], beginy[2], 0,//pos 2
                beginu[2], beginv[2], Color.toFloatBits(255, 255, 255, 255),
                beginx[3], beginy[3], 0,//pos 3
                beginu[3], beginv[3], Color.toFloatBits(255, 255, 255, 255),
                beginx[4], beginy[4], 0,//pos 4
                beginu[4], beginv[4], Color.toFloatBits(255, 255, 255, 255),
                beginx[5], beginy[5], 0,//pos 5
                beginu[5], beginv[5], Color.toFloatBits(255, 255, 255, 255),
                beginx[6], beginy[6], 0,//pos 6
                beginu[6], beginv[6], Color.toFloatBits(255, 255, 255, 255),
                beginx[7], beginy[7], 0,//pos 7
                beginu[7], beginv[7], Color.toFloatBits(255, 255, 255, 255),
                beginx[8], beginy[8], 0,//pos 8
                beginu[8], beginv[8], Color.toFloatBits(255, 255, 255, 255),
                beginx[1], beginy[1], 0,//pos 9
                beginu[1], beginv[1], Color.toFloatBits(255, 255, 255, 255),
                };
		
		indices = new short[] {
                               0, 1,2,
                               0, 2,3, 
                               0, 3, 4,
                               0, 4, 5, 
                               0, 5,6,
                               0, 6, 7,
                               0, 7,8,
                               0, 8,9
		};

		meshG.setVertices(verticesG);
		meshG.setIndices(indices);
		
		meshY.setVertices(verticesY);
		meshY.setIndices(indices);
		
		meshR.setVertices(verticesR);
		meshR.setIndices(indices);
		
		// Full fan: 8 triangles × 3 indices.
		renderCount = 24;

		bflag = new boolean[]{true, true, true, true, true, true, true, true};

	}

	/**
	 * Unpacks the float colour to its int form, takes the top byte as alpha (libGDX packs ABGR),
	 * subtracts value and clamps at 0, e.g. 200 minus 1 gives 199 and 0 minus 1 stays 0; the
	 * colour channels always come back as white.
	 */
	public float subAlpha(float r, int value) {
		int colorInt = 0;
		colorInt = NumberUtils.floatToIntColor(r);
		tmpa =  (int)(colorInt >>> 24 & 0xff);
		tmpa -= value;
		if(tmpa < 0)
			tmpa = 0;
		return Color.toFloatBits(0xff, 0xff, 0xff, tmpa);
	}
	
	/**
	 * The incoming colour is ignored; value alone becomes the alpha, with negatives raised to 0.
	 */
	public float setAlpha(float r, int value) {
		tmpa = value;
		if(tmpa < 0)
			tmpa = 0;
		return Color.toFloatBits(0xff, 0xff, 0xff, tmpa);
	}
	
	/**
	 * Lowers the alpha of all ten green vertices by value; the change reaches the mesh only when
	 * updateQuadrant next uploads verticesG.
	 */
	public void subGreenVerticeColor(int value) {
		for (int i = 0; i < VERNUMS; i++) {
			verticesG[i * VERLEN + 5] = subAlpha(verticesG[i * VERLEN + 5], value);
		}
	}
	
	public void subYellowVerticeColor(int value) {
		for (int i = 0; i < VERNUMS; i++) {
			verticesY[i * VERLEN + 5] = subAlpha(verticesY[i * VERLEN + 5], value);
		}
	}
	
	
	public void subRedVerticeColor(int value) {
		for (int i = 0; i < VERNUMS; i++) {
			verticesR[i * VERLEN + 5] = subAlpha(verticesR[i * VERLEN + 5], value);
		}
	}
	
	public void setVisible(boolean bvisible)
	{
		bIsVisible = bvisible;
	}

    /**
     * Restores all three arrays to rest positions at full alpha, resets stage counters and segment
     * flags and shows the fan; meshes get the restored data and index counts only as update
     * re-enters each segment and uploads again.
     */
    public void reInit(){
        this.bIsVisible = true;
		currStatus = 0;
		countGreenYellow = 255;
		countYellowRed = 255;
    	for(int i=0; i<9; i++){
    		verticesG[i * VERLEN + 0] = beginx[i];
    		verticesG[i * VERLEN + 1] = beginy[i];
    		verticesG[i * VERLEN + 2] = 0;
    		verticesG[i * VERLEN + 3] = beginu[i];
    		verticesG[i * VERLEN + 4] = beginv[i];
    		verticesG[i * VERLEN + 5] = setAlpha(verticesG[i * VERLEN + 5], 0xff);
    	}
		// Vertex 9 closes the fan, so it returns to the top middle like vertex 1.
		verticesG[9 * VERLEN + 0] = beginx[1];
		verticesG[9 * VERLEN + 1] = beginy[1];
		verticesG[9 * VERLEN + 2] = 0;
		verticesG[9 * VERLEN + 3] = beginu[1];
		verticesG[9 * VERLEN + 4] = beginv[1];
		verticesG[9 * VERLEN + 5] = setAlpha(verticesG[9 * VERLEN + 5], 0xff);
		
		
		for(int i=0; i<9; i++){
    		verticesY[i * VERLEN + 0] = beginx[i];
    		verticesY[i * VERLEN + 1] = beginy[i];
    		verticesY[i * VERLEN + 2] = 0;
    		verticesY[i * VERLEN + 3] = beginu[i];
    		verticesY[i * VERLEN + 4] = beginv[i];
    		verticesY[i * VERLEN + 5] = setAlpha(verticesY[i * VERLEN + 5], 0xff);
    	}
		verticesY[9 * VERLEN + 0] = beginx[1];
		verticesY[9 * VERLEN + 1] = beginy[1];
		verticesY[9 * VERLEN + 2] = 0;
		verticesY[9 * VERLEN + 3] = beginu[1];
		verticesY[9 * VERLEN + 4] = beginv[1];
		verticesY[9 * VERLEN + 5] = setAlpha(verticesY[9 * VERLEN + 5], 0xff);
		
		for(int i=0; i<9; i++){
    		verticesR[i * VERLEN + 0] = beginx[i];
    		verticesR[i * VERLEN + 1] = beginy[i];
    		verticesR[i * VERLEN + 2] = 0;
    		verticesR[i * VERLEN + 3] = beginu[i];
    		verticesR[i * VERLEN + 4] = beginv[i];
    		verticesR[i * VERLEN + 5] = setAlpha(verticesR[i * VERLEN + 5], 0xff);
    	}
		verticesR[9 * VERLEN + 0] = beginx[1];
		verticesR[9 * VERLEN + 1] = beginy[1];
		verticesR[9 * VERLEN + 2] = 0;
		verticesR[9 * VERLEN + 3] = beginu[1];
		verticesR[9 * VERLEN + 4] = beginv[1];
		verticesR[9 * VERLEN + 5] = setAlpha(verticesR[9 * VERLEN + 5], 0xff);
		
		for(int i=0; i<8; i++){
			bflag[i] = true;
		}
    }
	
	float tmpcurangle;
    
    /**
     * Advances the sweep by 0.005 rad per call, so a full turn takes about 1257 calls.
     */
    public void update() {
    	
    	angleRadius+=0.005;
    	 	    	
    	// Past 2π the angle wraps to 0 and state is restored before the segment logic below runs
    	// on the new cycle.
    	if(angleRadius > 2 * MathUtils.PI){
    		angleRadius = 0;
    		reInit();
    	}
    	// Traced by angle: from π/2 the green layer fades over 255 calls to about 2.85 rad, plain
    	// yellow then holds until 1.4π ≈ 4.40 rad, yellow fades over the next 255 calls to about
    	// 5.67 rad, and red remains.
    	if(angleRadius >= MathUtils.PI/2){
			if(countGreenYellow > 0){
				currStatus = GreenYellow;
				subGreenVerticeColor(1);
				countGreenYellow--;
			}else if(angleRadius > MathUtils.PI * 1.4f)
			{
				if(countYellowRed > 0){
					currStatus = YellowRed;
					countYellowRed--;
					subYellowVerticeColor(1);
				}else{
					currStatus = Red;
				}
				
			}
			else{
				currStatus = Yellow;
			}
    	}
    	
    	// Tested from the last segment down so the first match is the one holding the angle; with
    	// thresholdAngle ≈ 0.69, segment 0 is [0, 0.69), 1 runs to π/2, 2 to π−0.69, and so on up
    	// to 7, from 2π−0.69 to 2π.
    	if(angleRadius >= 2 * MathUtils.PI-thresholdAngle){
			if(bflag[7] == true){
				bflag[7] = false;
				// Entering a segment drops one more triangle from the end of the index list, but
				// only meshes the current stage can still draw are trimmed.
				renderCount = 3;
				meshR.setIndices(indices, 0, 3);
			}
			updateQuadrant(7);
    	}
    	else if(angleRadius >= (float)(MathUtils.PI * 1.5f)){
    		if(bflag[6] == true){
    			bflag[6] = false;
    			renderCount = 6;
    			// In the Red stage meshY is no longer drawn, so its indices are left as they are.
    			if(currStatus < Red)
    			    meshY.setIndices(indices, 0, 6);
    			meshR.setIndices(indices, 0, 6);
    		}
    		updateQuadrant(6);
    	}else if(angleRadius >= (float)MathUtils.PI + thresholdAngle){
    		if(bflag[5] == true){
    			bflag[5] = false;
    			renderCount = 9;
    			if(currStatus < Red)
    				meshY.setIndices(indices, 0, 9);
    			meshR.setIndices(indices, 0, 9);
    		}
    		updateQuadrant(5);
    	}else if(angleRadius >= (float)MathUtils.PI){
    		if(bflag[4] == true){
    			bflag[4] = false;
    			renderCount = 12;
    			if(currStatus < Red)
    			meshY.setIndices(indices, 0, 12);
				// meshR needs matching indices only once it is drawn, that is from the YellowRed
				// stage on.
				if(currStatus > Yellow)
					meshR.setIndices(indices, 0, 12);
    		}
    		updateQuadrant(4);
    	}else if(angleRadius >= (float)MathUtils.PI - thresholdAngle){
    		if(bflag[3] == true){
    			bflag[3] = false;
    			renderCount = 15;
    			if(currStatus < Red)
    				meshY.setIndices(indices, 0, 15);
    			if(currStatus > Yellow)
    				meshR.setIndices(indices, 0, 15);
    			if(currStatus < Yellow)
    				meshG.setIndices(indices, 0, 15);
    				
    		}
    		updateQuadrant(3);
    	}else if(angleRadius >= (float)MathUtils.PI/2){
    		if(bflag[2] == true){
    			bflag[2] = false;
    			renderCount = 18;
    			if(currStatus < Red)
    				meshY.setIndices(indices, 0, 18);
    			if(currStatus < Yellow)
    				meshG.setIndices(indices, 0, 18);
    		}
    		updateQuadrant(2);
    	}
    	else if(angleRadius >= thresholdAngle){
    		if(bflag[1] == true){
    			bflag[1] = false;
    			renderCount = 21;
    			meshG.setIndices(indices, 0, 21);
    		}
    		updateQuadrant(1);
    	}else{
    		if(bflag[0] == true){
    			bflag[0] = false;
    			renderCount = 24;
    			meshG.setIndices(indices, 0, 24);
    		}
    		updateQuadrant(0);
    	}
    	    
    }

	/**
	 * Slides the one moving vertex of the given segment along its edge by the tangent of the angle
	 * swept inside that segment, so the cut from the centre follows the sweep; e.g. in segment 0
	 * at 0.3 rad vertex 9 moves to x = 60·tan 0.3 ≈ 18.6. Segments 0 to 7 move vertices 9 down to
	 * 2 in turn.
	 */
	public void updateQuadrant(int region){
		//每次更新三角形顶点
		switch (region) {
		case 0:
			tmpcurangle = angleRadius;
			// Index 54 is vertex 9's x and 57 its u (9*VERLEN + 0 and + 3); u shifts by the same
			// tangent ratio as x so the texture stays aligned.
			verticesG[54] = (float) (0.5f * Math.tan(tmpcurangle) * height);
			verticesG[57] = (float)(0.5f + 0.5f*Math.tan(tmpcurangle));
			
			meshG.setVertices(verticesG);
			
			// Logs the green vertex positions and texture coordinates once, on the first pass
			// through segment 0.
			if (bt) {
				bt = false;
				for (int i = 0; i < VERNUMS; i++) {
					Gdx.app.log(
					           	tag,
					           	"verticesG[" + i + "]  x: " + verticesG[6*i+0] + "  y: " + verticesG[6*i+1] + " u:" + verticesG[6*i+3] + "  v:" + verticesG[6*i+4]);
					}
			}
			break;
		case 1:
			// Measured from the horizontal, so the tangent falls to 0 as the sweep reaches the
			// right middle; vertex 8's y (index 49) drops from about 60 to 0.
			tmpcurangle = MathUtils.PI/2 - angleRadius;
			verticesG[49] = (float) (0.5f * Math.tan(tmpcurangle) * width);
			verticesG[52] = (float)(0.5f-0.5f*(Math.tan(tmpcurangle)));

			meshG.setVertices(verticesG);
			break;
		case 2:
			tmpcurangle = angleRadius - MathUtils.PI/2;
			// Vertex 7's y (index 43) moves down the right edge from 0 to about −60 as the angle
			// nears π − thresholdAngle.
			verticesG[43] = (float) -(0.5f * Math.tan(tmpcurangle) * width);
			verticesG[46] = (float)(0.5f+0.5f*(Math.tan(tmpcurangle)));
			
			meshG.setVertices(verticesG);

			// Yellow lies beneath the fading green layer, so its cut must match once the fade has
			// begun.
			if(currStatus >= GreenYellow){
				verticesY[43] = (float) -(0.5f * Math.tan(tmpcurangle) * width);
				verticesY[46] = (float)(0.5f+0.5f*(Math.tan(tmpcurangle)));
				
				meshY.setVertices(verticesY);
			}
			break;
		case 3:
			tmpcurangle = MathUtils.PI - angleRadius;
			// Once only yellow is drawn, the green layer is no longer uploaded.
			if(currStatus < Yellow) {
				// Vertex 6's x (index 36) moves left along the bottom edge from about 50 to 0.
				verticesG[36] = (float) (0.5f * Math.tan(tmpcurangle) * height);
				verticesG[39] = (float)(0.5f+0.5f*(Math.tan(tmpcurangle)));

				meshG.setVertices(verticesG);
			}
			verticesY[36] = (float) (0.5f * Math.tan(tmpcurangle) * height);
			verticesY[39] = (float)(0.5f+0.5f*(Math.tan(tmpcurangle)));
			
			meshY.setVertices(verticesY);
			
			break;
		case 4:
			tmpcurangle = angleRadius - MathUtils.PI;

			// Vertex 5's x (index 30) continues left from 0 to about −50; yellow is updated while
			// it is still drawn, red once it is drawn with or instead of yellow.
			if(currStatus < Red) {
				verticesY[30] = (float) -(0.5f * Math.tan(tmpcurangle) * height);
				verticesY[33] = (float)(0.5f-0.5f*(Math.tan(tmpcurangle)));
				meshY.setVertices(verticesY);
			}
			if(currStatus > Yellow){
				verticesR[30] = (float) -(0.5f * Math.tan(tmpcurangle) * height);
				verticesR[33] = (float)(0.5f-0.5f*(Math.tan(tmpcurangle)));
				
				meshR.setVertices(verticesR);
			}
			break;
		case 5:
			// Vertex 4's y (index 25) climbs the left edge from about −60 to 0.
			tmpcurangle = 3 * MathUtils.PI/2 - angleRadius;
			
				// Red is updated here regardless of stage; since 1.4π ≈ 4.40 falls inside this
				// segment, the red layer already tracks the cut when the yellow fade begins.
				verticesR[25] = -(float) (0.5f * Math.tan(tmpcurangle) * width);
				verticesR[28] = (float)(0.5f+0.5f*(Math.tan(tmpcurangle)));
			meshR.setVertices(verticesR);
			
			if(currStatus < Red){
				verticesY[25] = -(float) (0.5f * Math.tan(tmpcurangle) * width);
				verticesY[28] = (float)(0.5f+0.5f*(Math.tan(tmpcurangle)));
				
				meshY.setVertices(verticesY);
			}
			break;
		case 6:
			// Vertex 3's y (index 19) climbs the left edge from 0 to about 60.
			tmpcurangle = angleRadius - 3 * MathUtils.PI/2;
			
				verticesR[19] = (float) (0.5f * Math.tan(tmpcurangle) * width);
				verticesR[22] = (float)(0.5f-0.5f*(Math.tan(tmpcurangle)));
			meshR.setVertices(verticesR);
			if(currStatus < Red){
				verticesY[19] = (float) (0.5f * Math.tan(tmpcurangle) * width);
				verticesY[22] = (float)(0.5f-0.5f*(Math.tan(tmpcurangle)));
				
				meshY.setVertices(verticesY);
			}
			break;
		case 7:
			// Vertex 2's x (index 12) moves right along the top edge from about −50 to 0, meeting
			// the top middle as the angle reaches 2π; only the red layer is moved here.
			tmpcurangle = 2 * MathUtils.PI - angleRadius;
			
				verticesR[12] = -(float) (0.5f * Math.tan(tmpcurangle) * height);
				verticesR[15] = (float)(0.5f-0.5f*(Math.tan(tmpcurangle)));
			meshR.setVertices(verticesR);
			
			break;
		default:
			break;
		}
		}
}
