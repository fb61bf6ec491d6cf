/*
 * Covers the 40-to-41 step with an empty a, so no table or row changes at this step.
 */
package com.galvivan.live.database;

import androidx.annotation.NonNull;
import t3.b_2;
import w3.i_2;

class NoOpMigration40To41 extends b_2 {

    public NoOpMigration40To41() {
        super(40, 41);
    }


    @Override
    public void a(@NonNull i_2 database) {
        // No schema changes for this version step.
    }
}
