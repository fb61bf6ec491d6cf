/*
 * Camera facings with int values (NONE is -1); opposite() gives BACK for FRONT and FRONT
 * otherwise, NONE included.
 */
package camera.facing;

public enum  CameraFacing {
    NONE (-1),
    FRONT (0),
    BACK (1);

    private final int value;

    CameraFacing(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public CameraFacing opposite() {
        return this == FRONT ? BACK : FRONT;
    }
}
