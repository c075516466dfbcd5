// Stand-in for the DoodleMobile game-center SDK's QueryIDTask. DoodleMobile only declares a field of this type and never makes one.
package com.doodlemobile.gamecenter;

public class QueryIDTask {
}
