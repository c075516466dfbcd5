/*
 * Draws a square outline as four solid bars around a centre point, two triangles per bar, 24
 * vertices in all. Both the mesh and vtex are static, so every instance writes into and draws the
 * same data. setColor builds the geometry from this instance's centre and size and uploads it.
 * render draws whatever the most recent setColor call of any instance left in the mesh. The
 * constructor sets no vertices, so the geometry reflects an instance only after its setColor runs.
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

public class ColorRectangle extends Actor {
    static Mesh mesh;
    /**
     * Thickness of each bar; the outline extends this far outside the inner square.
     */
    private static final float half_line_width = 2.6666667f;
    static Color color = new Color();
    Texture texture;
    /**
     * Centre of the square and half its inner side length.
     */
    int x, y, half_width;

    /**
     * Indices run in order, so each consecutive three vertices in vtex form one triangle.
     */
    private static short[] indice = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    /**
     * 24 vertices of five floats each: x, y, packed colour, u, v.
     */
    private static float[] vtex = new float[120];


    public ColorRectangle(int x1, int y1, int w) {
        x = x1;
        y = y1;
        half_width = w;


        // Created on first construction; later instances reuse it and only set the indices again.
        if (mesh == null) {
            mesh = new Mesh(false, 24, 24, new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(
                    VertexAttributes.Usage.ColorPacked, 4, "a_color"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2,
                    "a_texCoords"));
        }
        mesh.setIndices(indice);
        texture = TextureUI.line2;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }


    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        // Flushing first makes sprites queued earlier draw beneath the outline.
        batch.flush();
        render();

    }

    public void render() {
        Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
        texture = TextureUI.line2;
        texture.bind();
        // 24 vertices drawn as independent triangles give eight triangles, two per bar.
        mesh.render(GL10.GL_TRIANGLES, 0, 24);
    }

    public void setColor(int openColorRed, int openColorGreen, int openColorBlue, float alpha) {
        // Channels are divided by 255, so 255 maps to exactly 1.
        color.set(openColorRed / 255f, openColorGreen / 255f, openColorBlue / 255f, alpha);

        float color1 = color.toFloatBits();

        // top edge
        vtex[0] = x - half_width - half_line_width;
        // With x = 100, y = 100 and w = 20, the top bar spans x from about 77.33 to 120 and y from
        // 120 to 122.67.
        vtex[1] = y + half_width;
        vtex[2] = color1;
        vtex[3] = 0;
        vtex[4] = 0;
        vtex[5] = x - half_width - half_line_width;
        vtex[6] = y + half_width + half_line_width;
        vtex[7] = color1;
        vtex[8] = 0;
        vtex[9] = 1;
        vtex[10] = x + half_width;
        vtex[11] = y + half_width;
        vtex[12] = color1;
        vtex[13] = 1;
        vtex[14] = 0;
        vtex[15] = x + half_width;
        vtex[16] = y + half_width;
        vtex[17] = color1;
        vtex[18] = 1;
        vtex[19] = 0;
        vtex[20] = x - half_width - half_line_width;
        vtex[21] = y + half_width + half_line_width;
        vtex[22] = color1;
        vtex[23] = 0;
        vtex[24] = 1;
        vtex[25] = x + half_width;
        vtex[26] = y + half_width + half_line_width;
        vtex[27] = color1;
        vtex[28] = 1;
        vtex[29] = 1;

        // bottom edge
        vtex[30] = x - half_width - half_line_width;
        // Same example: this bar spans y from 77.33 to 80 over the same x range as the top bar.
        vtex[31] = y - half_width - half_line_width;
        vtex[32] = color1;
        vtex[33] = 0;
        vtex[34] = 0;
        vtex[35] = x - half_width - half_line_width;
        vtex[36] = y - half_width;
        vtex[37] = color1;
        vtex[38] = 0;
        vtex[39] = 1;
        vtex[40] = x + half_width;
        vtex[41] = y - half_width - half_line_width;
        vtex[42] = color1;
        vtex[43] = 1;
        vtex[44] = 0;
        vtex[45] = x + half_width;
        vtex[46] = y - half_width - half_line_width;
        vtex[47] = color1;
        vtex[48] = 1;
        vtex[49] = 0;
        vtex[50] = x - half_width - half_line_width;
        vtex[51] = y - half_width;
        vtex[52] = color1;
        vtex[53] = 0;
        vtex[54] = 1;
        vtex[55] = x + half_width;
        vtex[56] = y - half_width;
        vtex[57] = color1;
        vtex[58] = 1;
        vtex[59] = 1;

        // left edge
        vtex[60] = x - half_width - half_line_width;
        // Same example: this bar covers x from 77.33 to 80 between y = 80 and 120, filling the gap
        // between the top and bottom bars.
        vtex[61] = y - half_width;
        vtex[62] = color1;
        vtex[63] = 0;
        vtex[64] = 0;
        vtex[65] = x - half_width - half_line_width;
        vtex[66] = y + half_width;
        vtex[67] = color1;
        vtex[68] = 0;
        vtex[69] = 1;
        vtex[70] = x - half_width;
        vtex[71] = y - half_width;
        vtex[72] = color1;
        vtex[73] = 1;
        vtex[74] = 0;
        vtex[75] = x - half_width;
        vtex[76] = y - half_width;
        vtex[77] = color1;
        vtex[78] = 1;
        vtex[79] = 0;
        vtex[80] = x - half_width - half_line_width;
        vtex[81] = y + half_width;
        vtex[82] = color1;
        vtex[83] = 0;
        vtex[84] = 1;
        vtex[85] = x - half_width;
        vtex[86] = y + half_width;
        vtex[87] = color1;
        vtex[88] = 1;
        vtex[89] = 1;

        // right edge
        vtex[90] = x + half_width;
        // Same example: this bar covers x from 120 to 122.67 over the full height, 77.33 to
        // 122.67, including both right-hand corners.
        vtex[91] = y - half_width - half_line_width;
        vtex[92] = color1;
        vtex[93] = 0;
        vtex[94] = 0;
        vtex[95] = x + half_width;
        vtex[96] = y + half_width + half_line_width;
        vtex[97] = color1;
        vtex[98] = 0;
        vtex[99] = 1;
        vtex[100] = x + half_width + half_line_width;
        vtex[101] = y - half_width - half_line_width;
        vtex[102] = color1;
        vtex[103] = 1;
        vtex[104] = 0;
        vtex[105] = x + half_width + half_line_width;
        vtex[106] = y - half_width - half_line_width;
        vtex[107] = color1;
        vtex[108] = 1;
        vtex[109] = 0;
        vtex[110] = x + half_width;
        vtex[111] = y + half_width + half_line_width;
        vtex[112] = color1;
        vtex[113] = 0;
        vtex[114] = 1;
        vtex[115] = x + half_width + half_line_width;
        vtex[116] = y + half_width + half_line_width;
        vtex[117] = color1;
        vtex[118] = 1;
        vtex[119] = 1;

        // This is the only place vertices reach the mesh, so changes to x, y or half_width show
        // only after the next setColor.
        mesh.setVertices(vtex);
    }

    @Override
    public Actor hit(float x, float y) {
        // Returning null keeps the outline from receiving touch input.
        return null;
    }
}
