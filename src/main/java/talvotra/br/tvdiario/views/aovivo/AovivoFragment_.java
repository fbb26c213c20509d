/*
 * The order of setup runs from onCreate to onViewCreated. onCreate puts this fragment's notifier
 * in place, registers as its listener, obtains AovivoService and LoginService with the activity,
 * runs the parent's onCreate, then restores the previous notifier. onViewCreated makes the
 * notifier call onViewChanged, which looks up ten views and wires five click targets. The
 * fullScreen view goes to setFullscreen, the stop button to playPauseVideo, the up button and its
 * surrounding area both to subirTela, and the video container to clique. onViewChanged then calls
 * afterViews. getVideoAovivo runs on a background task, and UithreadVideoAovivo is posted to the
 * main looper, so the fetch can call it from its worker thread.
 */
package talvotra.br.tvdiario.views.aovivo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.AovivoService_;
import talvotra.br.tvdiario.service.LoginService_;

/**
 * Generated subclass: inflates fragment_ao_vivo, injects the beans in onCreate and binds the views
 * and clicks once the view exists. View fields are kept after onDestroyView.
 */
public final class AovivoFragment_
    extends AovivoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this fragment alone; it is made current only during onCreate so registration
     * attaches here and not to another object.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Posts to the main looper, which lets UithreadVideoAovivo be called from the background
     * fetch.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs after the services are set, so it can already use them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Gives null outside the onCreateView–onDestroyView window, so binding depends on
     * onViewCreated running after onCreateView.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_ao_vivo layout is inflated only when the parent's onCreateView returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ao_vivo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the content view is cleared; the bound view fields still point at the old views.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        aovivoService = AovivoService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the content view exists, so lookups through this fragment find the
        // inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buttom_UpScream = ((ImageButton) hasViews.findViewById(R.id.imageButtonUpScreen));
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.RadioGroup));
        videoStream = ((VideoView) hasViews.findViewById(R.id.VideoStream));
        linearVideo = ((LinearLayout) hasViews.findViewById(R.id.linearVideoView));
        relativeClickSubir = ((RelativeLayout) hasViews.findViewById(R.id.relativeclicksubirela));
        imageButtonPararVideo = ((ImageButton) hasViews.findViewById(R.id.imageButtonParar));
        loadingVideo = ((ProgressBar) hasViews.findViewById(R.id.loadingVideo));
        playImageButton = ((ImageView) hasViews.findViewById(R.id.playImageButton));
        relativeVideo = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutVideoStream));
        nomePrograma = ((TextView) hasViews.findViewById(R.id.textView2));
        {
            // The fullScreen view is not kept in a field; it is looked up only to attach its
            // click, and a layout without it gets no listener.
            View view = hasViews.findViewById(R.id.fullScreen);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AovivoFragment_.this.setFullscreen();
                    }
                }
                );
            }
        }
        // Each listener is set only when its view was found, so a layout missing an id skips that
        // click instead of failing.
        if (imageButtonPararVideo != null) {
            imageButtonPararVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AovivoFragment_.this.playPauseVideo();
                }
            }
            );
        }
        if (buttom_UpScream != null) {
            buttom_UpScream.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AovivoFragment_.this.subirTela();
                }
            }
            );
        }
        // A second click target for subirTela: both this area and the up button lead to the same
        // method.
        if (relativeClickSubir != null) {
            relativeClickSubir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AovivoFragment_.this.subirTela();
                }
            }
            );
        }
        // A tap anywhere on the video container reaches clique.
        if (linearVideo != null) {
            linearVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AovivoFragment_.this.clique();
                }
            }
            );
        }
        // Runs last, so every field and click listener is in place when afterViews starts.
        afterViews();
    }

    @Override
    public void UithreadVideoAovivo() {
        // Posting returns at once; the parent's UI work runs on a later turn of the main looper.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                AovivoFragment_.super.UithreadVideoAovivo();
            }
        }
        );
    }

    @Override
    public void getVideoAovivo() {
        // Zero delay: the parent's fetch runs on the executor thread, not on the caller's.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AovivoFragment_.super.getVideoAovivo();
                } catch (final Throwable e) {
                    // Failures are reported to the default uncaught-exception handler, as if
                    // thrown on this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
