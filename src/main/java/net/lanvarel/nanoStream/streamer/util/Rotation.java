/*
 * Four right-angle rotations, each carrying its degree value. toString maps them to orientation
 * names: ROTATION_0 gives "LandscapeRight", ROTATION_90 gives "Portrait", and so on. The "unknown"
 * branch cannot be reached by the four declared constants.
 */
package net.lanvarel.nanoStream.streamer.util;

public enum Rotation
{
  ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);
  
  private int value;

  private Rotation(int i) {
      this.value = i;
  }

  public int getDegrees() {
      return this.value;
  }
  
  public String toString() {
      String res;
      switch (this.value) {
          case 0:
              res = "LandscapeRight";
              break;
          case 90:
              res = "Portrait";
              break;
          case 180:
              res = "LandscapeLeft";
              break;
          case 270:
              res = "PortraitUpsideDown";
              break;
          default:
              res = "unknown";
              break;
      }
      return res;
  }
}
