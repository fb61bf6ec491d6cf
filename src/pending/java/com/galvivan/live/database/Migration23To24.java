/*
 * A step that passes 23 and 24 to the b_2 constructor but sends no SQL to the handle.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;

class Migration23To24 extends t3.b_2 {
    public Migration23To24() {
        super(23, 24);
    }

    @Override
    public void a(@NonNull w3.i_2 database) {
        // No schema statements for this version step.
    }
}
