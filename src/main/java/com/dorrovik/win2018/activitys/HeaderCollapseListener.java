package com.dorrovik.win2018.activitys;

import android.graphics.Paint;
import android.util.TypedValue;

import com.dorrovik.win2018.appbar.AppBarOffsetListener;
import com.dorrovik.win2018.utils.CommonUtils;

/**
 * Moves and resizes the avatar and the balance text in step with the app bar's collapse fraction.
 */
final class HeaderCollapseListener
        extends AppBarOffsetListener {

    HeaderCollapseListener(CashBackCoinOfferFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onOffsetFraction(float fraction) {

        // when the collapsing toolbar is scrolled, the avatar and the balance text are resized and moved
        // according to the collapse fraction.

        // resize the avatar image, from 80dp to 32dp
        float newAvatarWidthDp = 80 - 48 * fraction;
        // At fraction 0.5 the avatar is 80 - 24 = 56dp, then converted to pixels for the current
        // screen density.
        float newAvatarWidthPx = CommonUtils.dpToPx(newAvatarWidthDp, owner.getActivity());
        float originalAvatarWidthPx = CommonUtils.dpToPx(80, owner.getActivity());

        // move the avatar image horizontally
        float avatarTranslationX = (owner.avatarEndPos[0] - owner.avatarStartPos[0] - (originalAvatarWidthPx - newAvatarWidthPx) / 2);
        // Scaling by fraction makes the offset zero at fraction 0 and the full corrected distance
        // at fraction 1.
        avatarTranslationX = avatarTranslationX * fraction;

        // move the avatar image vertically
        float avatarTranslationY = (owner.avatarEndPos[1] - owner.avatarStartPos[1] - (originalAvatarWidthPx - newAvatarWidthPx));
        avatarTranslationY = avatarTranslationY * fraction;

        // apply the avatar adjustment/movement
        owner.avatar.getLayoutParams().width = Math.round(newAvatarWidthPx);
        owner.avatar.getLayoutParams().height = Math.round(newAvatarWidthPx);
        owner.avatar.setTranslationX(avatarTranslationX);
        owner.avatar.setTranslationY(avatarTranslationY);

        // shrink the balance text towards the toolbar title size
        float newBalanceTextSize = owner.titleTextSize - (owner.titleTextSize - owner.toolbarTitle.getTextSize()) * fraction;

        // calculate the text width, original and shrinked
        Paint textPaint = new Paint(this.owner.balanceText.getPaint());
        // Measuring on a copy leaves the view's own paint unchanged. All sizes here are pixels,
        // because getTextSize() returns px, which is why the text is sized with COMPLEX_UNIT_PX.
        textPaint.setTextSize(newBalanceTextSize);
        float newBalanceTextWidthPx = textPaint.measureText(this.owner.balanceText.getText().toString());
        // Measuring again at the starting size gives the full-width text to compare against.
        textPaint.setTextSize(owner.titleTextSize);
        float originalBalanceTextWidth = textPaint.measureText(this.owner.balanceText.getText().toString());

        // the text is centered, so the shrinked width is subtracted from the from/to movement
        float currentTitleWidth;
        // only when the toolbar title is wider than the shrinked text
        if (this.owner.toolbarTitle.getWidth() > newBalanceTextWidthPx) {
            // This is the width lost by shrinking; it is halved below because the text stays
            // centred.
            currentTitleWidth = originalBalanceTextWidth - newBalanceTextWidthPx;
        } else {
            currentTitleWidth = 0;
        }

        // move the text horizontally
        float titleTranslationX = (owner.titleStartPos[0] - owner.titleEndPos[0] - (currentTitleWidth / 2));
        titleTranslationX = titleTranslationX * fraction;

        // move the text vertically
        float titleTranslationY = (owner.titleStartPos[1] - owner.titleEndPos[1]);
        // The vertical movement is the plain start-to-end difference, with no size correction.
        titleTranslationY = titleTranslationY * fraction;

        // apply the title text adjustment/movement
        owner.balanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newBalanceTextSize);
        owner.balanceText.setTranslationX(titleTranslationX);
        owner.balanceText.setTranslationY(titleTranslationY);
    }

    private CashBackCoinOfferFragment owner;

}
