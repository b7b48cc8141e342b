/*
 * A Glide transition that fades an ImageView from its current drawable to the newly loaded one. It
 * wraps the two in a two-layer TransitionDrawable, starts the fade over duration milliseconds and
 * installs it on the view. Returning true tells Glide the view was set here. The adapter's view
 * must be an ImageView, since it is cast without a check.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

public class CrossFadeTransition implements Transition<Drawable> {
    public final int duration;
    public final boolean crossFadeEnabled;

      public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }



    @Override
    public boolean transition(Drawable resource, ViewAdapter adapter) {
        Drawable currentDrawable = ((ImageView)adapter.getView()).getDrawable();

        // Fade in from a transparent layer when the view has no drawable yet
        if (currentDrawable == null){
            currentDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        final Drawable[] layers = new Drawable[2];
        layers[0] = currentDrawable;
        layers[1] = resource;
        final TransitionDrawable result = new TransitionDrawable(layers);
        // When enabled, the old layer fades out as the new one fades in; when disabled, the new
        // layer fades in over the old one, which stays fully drawn underneath.
        result.setCrossFadeEnabled(crossFadeEnabled);
        result.startTransition(duration);
        ((ImageView)adapter.getView()).setImageDrawable(result);
        return true;
    }
}
