// Stand-in for libGDX's GL20 (only its constants are read).
package com.badlogic.gdx.graphics;

public interface GL20 extends GLCommon {
}
