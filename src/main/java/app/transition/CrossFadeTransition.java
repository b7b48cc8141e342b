package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.image.loader.request.target.ImageViewTarget;

public class CrossFadeTransition implements ResourceTransition {
    public final int duration;
    public final boolean crossFadeEnabled;

      public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }



    @Override
    public boolean animate(Object mapBitmap, TransitionTarget target) {
        Drawable currentDrawable = ((ImageView)((ImageViewTarget)target).view).getDrawable();

        // Fade in from a transparent layer when the view has no drawable yet
        if (currentDrawable == null){
            currentDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        final Drawable[] layers = new Drawable[2];
        layers[0] = currentDrawable;
        layers[1] = (Drawable)mapBitmap;
        final TransitionDrawable result = new TransitionDrawable(layers);
        result.setCrossFadeEnabled(crossFadeEnabled);
        result.startTransition(duration);
        ((ImageView)((ImageViewTarget)target).view).setImageDrawable(result);
        return true;
    }
}
