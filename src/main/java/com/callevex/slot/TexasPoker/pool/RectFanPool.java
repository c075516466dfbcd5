/*
 * Supplies pooled RectFan objects. Each new one is built from TextureTexasPoker's green, yellow
 * and red overlay textures, so TextureTexasPoker.load must run before the pool creates any.
 */
package com.callevex.slot.TexasPoker.pool;

import com.badlogic.gdx.utils.Pool;
import com.callevex.slot.TexasPoker.game.RectFan;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

public class RectFanPool extends Pool<RectFan> {
    public RectFanPool(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    protected RectFan newObject() {
        return new RectFan(TextureTexasPoker.textureGreen,TextureTexasPoker.textureYellow,TextureTexasPoker.textureRed,120,120);
    }
}
