/*
 * Runs the AudioActivity setup in a fixed order: registration on its own notifier, the base
 * onCreate, then setContentView with activity_audio. That call notifies onViewChanged, which binds
 * the two buttons and the status text, attaches the click listeners and calls afterViews.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario.Audio;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass: sets the activity_audio layout, binds the views and clicks and then runs
 * afterViews.
 */
public final class AudioActivity_
    extends AudioActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified from every setContentView overload, so replacing the layout rebinds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept current only across init_ and the base onCreate; the previous notifier is back in
        // place before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_audio);
    }

    private void init_(Bundle savedInstanceState) {
        // No beans or extras are injected; only the listener registration happens here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The activity passes itself, as it implements HasViews through the activity's
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave these fields null, so each listener below is attached only under a
        // null check.
        buttonGravar = ((Button) hasViews.findViewById(R.id.buttonGravar));
        buttonEnviarAudio = ((Button) hasViews.findViewById(R.id.buttonEnviarAudio));
        textViewStatusAudio = ((TextView) hasViews.findViewById(R.id.textViewStatusAudio));
        if (buttonGravar != null) {
            buttonGravar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioActivity_.this.clickGravar();
                }
            }
            );
        }
        if (buttonEnviarAudio != null) {
            buttonEnviarAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioActivity_.this.clickEnviarAudio();
                }
            }
            );
        }
        // Called last, so afterViews can disable buttonEnviarAudio and ask for permissions with
        // every view bound.
        afterViews();
    }

}
