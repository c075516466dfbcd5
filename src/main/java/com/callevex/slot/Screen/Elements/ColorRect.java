/*
 * Draws a flat-coloured textured rectangle with its own mesh. setRect and setColor only record
 * values and clear isVtexSet. The next draw rebuilds the four vertices and uploads them once, and
 * later draws reuse the uploaded mesh until another setter runs.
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

public class ColorRect extends Actor {
    /**
     * Strip order is top-left, top-right, bottom-left, bottom-right, so the four vertices form two
     * triangles covering the rectangle.
     */
    private short[] indice = {0, 1, 3, 2};
    Mesh mesh;
    float width, height, x, y, fcolor;
    /**
     * Dirty flag: false after either setter, true once setVtex has uploaded the vertices.
     */
    boolean isVtexSet;
    Texture texture;
    /**
     * Four vertices of five floats each: x, y, packed colour, u, v.
     */
    private float[] vtex = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};

    public ColorRect() {
        mesh = new Mesh(false, 8, 8, new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(
                VertexAttributes.Usage.ColorPacked, 4, "a_color"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2,
                "a_texCoords"));

        mesh.setIndices(indice);

        texture = TextureUI.line2;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        if (!isVtexSet) {
            setVtex();
        }
        // Flushing first makes sprites queued earlier draw beneath this mesh.
        batch.flush();
        Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
        texture.bind();
        mesh.render(GL10.GL_TRIANGLE_STRIP, 0, 4);

    }

    @Override
    public Actor hit(float x, float y) {
        return null;
    }

    /**
     * The parameters are the bottom-left corner, then the width and height that setVtex adds to
     * it.
     */
    public void setRect(float circleX, float circleY, float width1, float sqrt) {
        x = circleX;
        y = circleY;
        width = width1;
        height = sqrt;

        isVtexSet = false;
    }

    public void setColor(float r, float g, float b, float a) {

        // Channels are expected in 0..1 and are packed into one float that all four vertices
        // share.
        fcolor = Color.toFloatBits(r, g, b, a);
        isVtexSet = false;

    }

    private void setVtex() {
        // Vertices go top-left, top-right, bottom-right, bottom-left, with texture coordinates
        // matching the corners, e.g. top-right at (1, 1).
        vtex[0] = x;
        vtex[1] = y + height;
        vtex[2] = fcolor;
        vtex[3] = 0;
        vtex[4] = 1;
        vtex[5] = x + width;
        vtex[6] = y + height;
        vtex[7] = fcolor;
        vtex[8] = 1;
        vtex[9] = 1;
        vtex[10] = x + width;
        vtex[11] = y;
        vtex[12] = fcolor;
        vtex[13] = 1;
        vtex[14] = 0;
        vtex[15] = x;
        vtex[16] = y;
        vtex[17] = fcolor;
        vtex[18] = 0;
        vtex[19] = 0;
        mesh.setVertices(vtex);

        isVtexSet = true;
    }



}
