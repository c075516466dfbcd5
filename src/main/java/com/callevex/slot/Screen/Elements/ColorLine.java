/*
 * Draws one segment, from point 1 to point 2, as a soft-edged textured band whose ends are mitred
 * against the neighbouring points 0 and 9. create stores the four points, derives the join angles
 * and prepares the shared mesh. setColor then turns those angles and a colour into eight vertices
 * in vtex. draw flushes the sprite batch, and render uploads vtex to the mesh and draws it. create
 * must run before setColor, and setColor before the first draw, because vtex stays all zero until
 * setColor fills it.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callevex.slot.TextureUI;

public class ColorLine extends Actor {
    /**
     * The mesh is static and shared; each ColorLine loads its own vertex array into it before
     * drawing.
     */
    static Mesh mesh;
    /**
     * Base half-thickness: the inner opaque edges sit 2 × 0.75 = 1.5 units from the centre line
     * and the outer transparent edges sit 0.75 + 1.5 = 2.25 units from it.
     */
    private static final float half_width = 0.75f;
    /**
     * Scratch colours shared by every instance; they only hold values while setColor packs them.
     */
    static Color color = new Color(), color2 = new Color();
    Texture texture;
    public float x0, y0, x1, y1, x2, y2, x9, y9;
    public float a;
    /**
     * angle3 and angle4 are the mitre directions at points 1 and 2; angle33 and angle44 are half
     * the turn there, used to stretch the offset.
     */
    double angle3, angle4, angle33, angle44;
    private static short[] indice = {0, 1, 2, 3, 4, 5, 6, 7};
    /**
     * Eight vertices of five floats each: x, y, packed colour, u, v.
     */
    private float[] vtex = new float[40];
    private static float fcolor, fcolor2;

    public void render() {
        try {
            Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
            texture.bind();
            mesh.setVertices(vtex);
            // Eight strip vertices give six triangles: the top fringe, the opaque core and the
            // bottom fringe.
            mesh.render(GL10.GL_TRIANGLE_STRIP, 0, 8);

        } catch (Exception ex) {

        }
    }

    public void create(float px0, float py0, float px1, float py1, float px2, float py2, float px9, float py9
    ) {
        x1 = px1;
        y1 = py1;
        x2 = px2;
        y2 = py2;
        x0 = px0;
        y0 = py0;
        x9 = px9;
        y9 = py9;

        calculateCorner();

        // Created once, with room for eight vertices and eight indices, then reused by every
        // instance.
        if (mesh == null) {
            mesh = new Mesh(false, 8, 8, new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(
                    VertexAttributes.Usage.ColorPacked, 4, "a_color"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2,
                    "a_texCoords"));
        }
        mesh.setIndices(indice);
        texture = TextureUI.line2;
        texture.bind();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    private void calculateCorner() {
        // missing end points are mirrored from the middle segment
        if (x0 == 0 && y0 == 0) {
            // For example, x1 = 10, x2 = 30 and y2 = 5 give x0 = -20 and y0 = 5; likewise x9
            // becomes 2 × 30 - 10 = 50 and y9 takes y1.
            x0 = x1 - x2;
            y0 = y2;
        }
        if (x9 == 0 && y9 == 0) {
            x9 = x2 + x2 - x1;
            y9 = y1;
        }


        // Each angle is the atan of a slope, so it lies in (-π/2, π/2) and does not depend on
        // which way a segment runs.
        double angle1 = Math.atan(1. * (double) (y1 - y0) / (double) (x1 - x0));
        double angle2 = Math.atan(1. * (double) (y2 - y1) / (double) (x2 - x1));
        double angle22 = Math.atan(1. * (double) (y9 - y2) / (double) (x9 - x2));

        // Averaging the incoming and current angles gives the mitre line at point 1; for angle1 =
        // 0 and angle2 = π/2 this is π/4, with angle33 = -π/4.
        angle3 = (angle1 + angle2) / 2;
        angle4 = (angle22 + angle2) / 2;
        angle33 = (angle1 - angle2) / 2;
        angle44 = (angle22 - angle2) / 2;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Flushing first makes sprites queued earlier draw beneath the mesh, since the mesh is
        // drawn outside the batch.
        batch.flush();
        render();
    }

    @Override
    public Actor hit(float x, float y) {
        // Returning null keeps the line from receiving touch input.
        return null;
    }

    public void setColor(int activeRed, int activeGreen, int activeBlue, float alpha) {
        this.a = alpha;
        color.set(activeRed / 256f, activeGreen / 256f, activeBlue / 256f, alpha);
        // Same RGB with alpha 0, used on the outer vertices so the band fades to transparent at
        // its edges; each channel is divided by 256.
        color2.set(activeRed / 256f, activeGreen / 256f, activeBlue / 256f, 0);

        fcolor = color.toFloatBits();
        fcolor2 = color2.toFloatBits();

        // Each vertex is offset along (-sin, cos) of the mitre angle and divided by the cosine of
        // the half-turn, so the band keeps its perpendicular thickness at the join; with a
        // half-turn of π/4 a 1.5 offset becomes about 2.12.
        vtex[0] = (float) (x1 - (half_width + 1.5f) * Math.sin(angle3) / Math.cos(angle33));
        vtex[1] = (float) (y1 + (half_width + 1.5f) * Math.cos(angle3) / Math.cos(angle33));
        vtex[2] = fcolor2;
        vtex[3] = 0;
        vtex[4] = 1;
        vtex[5] = (float) (x2 - (half_width + 1.5f) * Math.sin(angle4) / Math.cos(angle44));
        vtex[6] = (float) (y2 + (half_width + 1.5f) * Math.cos(angle4) / Math.cos(angle44));
        vtex[7] = fcolor2;
        vtex[8] = 1;
        vtex[9] = 1;
        vtex[10] = (float) (x1 - (half_width * 2) * Math.sin(angle3) / Math.cos(angle33));
        vtex[11] = (float) (y1 + (half_width * 2) * Math.cos(angle3) / Math.cos(angle33));
        vtex[12] = fcolor;
        vtex[13] = 0;
        vtex[14] = 0.75f;
        vtex[15] = (float) (x2 - (half_width * 2) * Math.sin(angle4) / Math.cos(angle44));
        vtex[16] = (float) (y2 + (half_width * 2) * Math.cos(angle4) / Math.cos(angle44));
        vtex[17] = fcolor;
        vtex[18] = 1;
        vtex[19] = 0.75f;
        vtex[20] = (float) (x1 + (half_width * 2) * Math.sin(angle3) / Math.cos(angle33));
        vtex[21] = (float) (y1 - (half_width * 2) * Math.cos(angle3) / Math.cos(angle33));
        vtex[22] = fcolor;
        vtex[23] = 0;
        vtex[24] = 0.25f;
        vtex[25] = (float) (x2 + (half_width * 2) * Math.sin(angle4) / Math.cos(angle44));
        vtex[26] = (float) (y2 - (half_width * 2) * Math.cos(angle4) / Math.cos(angle44));
        vtex[27] = fcolor;
        vtex[28] = 1;
        vtex[29] = 0.25f;
        vtex[30] = (float) (x1 + (half_width + 1.5f) * Math.sin(angle3) / Math.cos(angle33));
        vtex[31] = (float) (y1 - (half_width + 1.5f) * Math.cos(angle3) / Math.cos(angle33));
        vtex[32] = fcolor2;
        vtex[33] = 0;
        vtex[34] = 0;
        vtex[35] = (float) (x2 + (half_width + 1.5f) * Math.sin(angle4) / Math.cos(angle44));
        vtex[36] = (float) (y2 - (half_width + 1.5f) * Math.cos(angle4) / Math.cos(angle44));
        vtex[37] = fcolor2;
        vtex[38] = 1;
        vtex[39] = 0;
    }
}
