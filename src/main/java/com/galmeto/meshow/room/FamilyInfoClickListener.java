/*
 * Opens the family info screen for the family id stored as the clicked view's tag. The activity
 * class is found by name at runtime, so a missing class only prints a stack trace.
 * REORDER_TO_FRONT brings an existing instance of that screen forward instead of stacking a new
 * one.
 */
package com.galmeto.meshow.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class FamilyInfoClickListener implements View.OnClickListener {
    final ChatRoom room;

    FamilyInfoClickListener(final ChatRoom room) {
        this.room = room;
    }

    @Override
    public final void onClick(final View v) {
        // A view without a tag does nothing. A non-null tag must be an Integer, or the cast
        // throws.
        if (v.getTag() != null) {
            final int familyId = (Integer) v.getTag();
            try {
                final Class<?> familyInfoActivity = Class
                        .forName("com.galmeto.meshow.family.FamilyInfoActivity");
                final Intent intentFamily = new Intent(this.room,
                        familyInfoActivity);
                intentFamily.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                final Bundle bundle = new Bundle();
                bundle.putInt("familyId", familyId);
                intentFamily.putExtras(bundle);
                this.room.startActivity(intentFamily);
                // This runs only after startActivity succeeds, and it sets the room's video layout
                // to disable video when paused.
                this.room.videoChatLayout.setDisableVideoWhenPaused(true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
