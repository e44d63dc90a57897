/*
 * Holds one animation helper that adds COINS image views to a frame, moves them to a target view
 * and removes each one when its move ends.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

public class Utils {
    private static final int COINS = 5;

    /**
     * A few coins appear in the middle of the from frame, fly to the to view and are removed.
     */
    public static void GetCoinAnimation(Context context, View from, View to) {
        // from must be a ViewGroup, or this cast throws ClassCastException.
        final ViewGroup frame = (ViewGroup) from;
        // Coin side of 24dp converted to pixels; at density 2 that is 48.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        int[] fromPos = new int[2];
        int[] toPos = new int[2];
        frame.getLocationOnScreen(fromPos);
        to.getLocationOnScreen(toPos);
        float startX = (frame.getWidth() - size) / 2f;
        float startY = (frame.getHeight() - size) / 2f;
        // Subtracting screen positions expresses the target's centre in the frame's own
        // coordinates. With the frame at (0,100) and a 48-px target at (300,20), endX is 300 and
        // endY is -80.
        float endX = toPos[0] - fromPos[0] + (to.getWidth() - size) / 2f;
        float endY = toPos[1] - fromPos[1] + (to.getHeight() - size) / 2f;
        for (int i = 0; i < COINS; i++) {
            final ImageView coin = new ImageView(context);
            coin.setImageResource(R.drawable.coin_fly);
            frame.addView(coin, new FrameLayout.LayoutParams(size, size));
            coin.setX(startX);
            coin.setY(startY);
            // Each coin starts 100 ms after the previous one, so the five coins start from 0 to
            // 400 ms and the last one lands at 1000 ms.
            coin.animate().x(endX).y(endY).setStartDelay(i * 100L).setDuration(600)
                    .withEndAction(() -> frame.removeView(coin)).start();
        }
    }
}
