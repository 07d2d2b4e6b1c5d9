/*
 * Runs one of many unrelated small tasks, chosen by the integer tag `type` and applied to two
 * untyped operands that each case casts to the types it expects. The constructors only set the tag
 * and operands: three of them fix the tag (15, 24, 25) and the others take it as a parameter, so
 * the caller must pair each tag with objects of matching types or `run` fails with a
 * ClassCastException. The cases include: completing a future and saving trigger-URI timestamps,
 * timing out a pending IPC request, chaining task continuations, reporting billing timeouts,
 * building and loading a JavaScript engine web view, placing ad attribution and media views, and
 * binding a custom-tabs service. `toString` differs from `Object`'s only for tag 0.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.ab0;
import com.google.android.gms.internal.ads.ar;
import com.google.android.gms.internal.ads.ar0;
import com.google.android.gms.internal.ads.ay;
import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.bt1;
import com.google.android.gms.internal.ads.bv1;
import com.google.android.gms.internal.ads.c10;
import com.google.android.gms.internal.ads.cb0;
import com.google.android.gms.internal.ads.cb_2;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.cz;
import com.google.android.gms.internal.ads.dc0;
import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.dr;
import com.google.android.gms.internal.ads.dy;
import com.google.android.gms.internal.ads.eb0;
import com.google.android.gms.internal.ads.er;
import com.google.android.gms.internal.ads.fv1;
import com.google.android.gms.internal.ads.g90;
import com.google.android.gms.internal.ads.gb0;
import com.google.android.gms.internal.ads.gp0;
import com.google.android.gms.internal.ads.gr;
import com.google.android.gms.internal.ads.hp;
import com.google.android.gms.internal.ads.hr;
import com.google.android.gms.internal.ads.hy0;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.jr;
import com.google.android.gms.internal.ads.kb;
import com.google.android.gms.internal.ads.kr;
import com.google.android.gms.internal.ads.ly0;
import com.google.android.gms.internal.ads.m00;
import com.google.android.gms.internal.ads.mb0;
import com.google.android.gms.internal.ads.mf0;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.ads.mt1;
import com.google.android.gms.internal.ads.nb0;
import com.google.android.gms.internal.ads.ne0;
import com.google.android.gms.internal.ads.nf0;
import com.google.android.gms.internal.ads.p50;
import com.google.android.gms.internal.ads.pn;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.qn;
import com.google.android.gms.internal.ads.qu0;
import com.google.android.gms.internal.ads.qy;
import com.google.android.gms.internal.ads.r30;
import com.google.android.gms.internal.ads.re0;
import com.google.android.gms.internal.ads.ri0;
import com.google.android.gms.internal.ads.rn;
import com.google.android.gms.internal.ads.ru;
import com.google.android.gms.internal.ads.sg0;
import com.google.android.gms.internal.ads.sh;
import com.google.android.gms.internal.ads.tn;
import com.google.android.gms.internal.ads.ty1;
import com.google.android.gms.internal.ads.u91;
import com.google.android.gms.internal.ads.uu;
import com.google.android.gms.internal.ads.uu0;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.wn1;
import com.google.android.gms.internal.ads.x00;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.ads.ym;
import com.google.android.gms.internal.ads.z20;
import com.google.android.gms.internal.ads.z90;
import com.google.android.gms.internal.ads.zb0;
import com.google.android.gms.internal.ads.zn;
import com.google.android.gms.internal.ads.zq;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.tasks.l0_2;
import app.tasks.r_2;
import w5.a1_2;
import w5.k1_2;
import w5.k2_2;
import w5.n3_2;

public final class TaskRunnable implements Runnable {
    /**
     * Operands for the selected case; `run` casts `first` and `second` to different types in each
     * case, so their meaning depends entirely on `type`.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in `run` and `toString`; tags 0 through 28 have their own cases, and any
     * other value falls to the default branch.
     */
    public final int type;

    /**
     * Stores `source` in `first` and `target` in `second`, the reverse of the parameter order; the
     * boolean argument is not read here.
     */
    public TaskRunnable(Object target, Object source, int i, boolean marker) {
        this.type = i;
        this.first = source;
        this.second = target;
    }

    /**
     * General form: the caller supplies the tag and both operands, in the order that the matching
     * case in `run` casts them.
     */
    public TaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes the tag at 25 so that `run` calls `attachAdViews`; the container must also be an `sh`,
     * and `attachAdViews` later casts it back to `zb0`.
     */
    public TaskRunnable(nb0 controller, zb0 container) {
        type = 25;
        this.first = controller;
        this.second = (sh) container;
    }

    /**
     * Fixes the tag at 24; `run` hands `second` back as a `zb0` to the renderer's `g`.
     */
    public TaskRunnable(ab0 renderer, zb0 container) {
        type = 24;
        this.first = renderer;
        this.second = (sh) container;
    }

    /**
     * Fixes the tag at 15; case 15 in `run` reads `first` as a Context and `second` as the
     * callback that receives the advertising-id result or its error.
     */
    public TaskRunnable(hp webViewFactory, Context context, dy callback) {
        type = 15;
        this.first = context;
        this.second = callback;
    }

    @Override
    public String toString() {
        // Only tag 0 has its own text: a new holder carrying the callback is linked after the
        // helper's current tail (`w.v`), the tail then moves to it, and the helper's `toString`
        // gives the result; every other tag uses `Object.toString`.
        switch (this.type) {
            case 0:
                o5.e_2 helper = new o5.e_2(TaskRunnable.class.getSimpleName(), 19);
                j6.y_2 callback = (j6.y_2) this.second;
                j6.y_2 holder = new j6.y_2();
                helper.w.v = holder;
                helper.w = holder;
                holder.u = callback;
                return helper.toString();
            default:
                return super.toString();
        }
    }

    // Places the attribution badge and the main image into the matching asset views of the ad.
    private final void attachAdViews() {
        // Requires tag 25, with `first` an `nb0` and `second` a container that is both `sh` and
        // `zb0`; the method has two independent parts, the attribution view first and the media
        // view second.
        nb0 controller = (nb0) this.first;
        sh container = (sh) this.second;
        gb0 config = controller.c;
        ViewGroup attributionGroup = null;
        // The dedicated attribution group is looked up only when `config.d()` or `config.b()`
        // holds; otherwise it stays null and the attribution view is later wrapped and added to
        // the overlay instead.
        if (config.d() || config.b()) {
            // The two asset IDs are tried in order, and the first that resolves to a ViewGroup
            // wins; if neither does, the overlay path is used.
            String[] assetIds = {"1098", "3011"};
            for (int i = 0; i < 2; i++) {
                View candidate = ((zb0) container).H(assetIds[i]);
                if (candidate instanceof ViewGroup) {
                    attributionGroup = (ViewGroup) candidate;
                    break;
                }
            }
        }
        Context context = ((zb0) container).O0().getContext();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        eb0 assets = controller.d;
        View existing;
        // `assets.d` is read while holding the `assets` monitor, because other threads can replace
        // it.
        synchronized (assets) {
            existing = assets.d;
        }
        View attributionView;
        // Three outcomes: reuse a prebuilt view from `assets.d`; build a badge when `assets.s()`
        // is a `pn`; otherwise show no attribution view at all.
        if (existing != null) {
            synchronized (assets) {
                attributionView = assets.d;
            }
            tn options = controller.i;
            // Positioning from `options.x` is applied only when the view goes to the overlay,
            // since inside a dedicated group the group itself places the view.
            if (options != null && attributionGroup == null) {
                nb0.b(params, options.x);
                attributionView.setLayoutParams(params);
            }
        } else if (!(assets.s() instanceof pn)) {
            attributionView = null;
        } else {
            pn attribution = (pn) assets.s();
            // As above, `attribution.A` positions the badge only when no dedicated group was
            // found.
            if (attributionGroup == null) {
                nb0.b(params, attribution.A);
            }
            qn badge = new qn(context);
            e5.z_2.h(attribution);
            // Gives the badge a rounded-rectangle background with the corner radii from `qn.u`,
            // filled with the colour `attribution.w`.
            ShapeDrawable background = new ShapeDrawable(new RoundRectShape(qn.u, null, null));
            background.getPaint().setColor(attribution.w);
            badge.setLayoutParams(params);
            badge.setBackground(background);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
            String text = attribution.t;
            // The text label is added only for non-empty text; when present, rule 1 (RIGHT_OF)
            // places the icon to the label's right, so without text the icon sits at the badge's
            // start.
            if (!TextUtils.isEmpty(text)) {
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
                TextView label = new TextView(context);
                label.setLayoutParams(textParams);
                // Fixed IDs let `addRule` refer to the label from the icon's layout params; the
                // icon uses the next value.
                label.setId(1195835393);
                label.setTypeface(Typeface.DEFAULT);
                label.setText(text);
                label.setTextColor(attribution.x);
                label.setTextSize(attribution.y);
                k4.e_2 pixelConverter = f4.p_2.g.a;
                // Horizontal padding of 4 units on each side, each converted through a different
                // `k4.e_2` helper; top and bottom padding are zero.
                label.setPadding(k4.e_2.b(context, 4), 0, k4.e_2.t(context.getResources().getDisplayMetrics(), 4), 0);
                badge.addView(label);
                iconParams.addRule(1, label.getId());
            }
            ImageView icon = new ImageView(context);
            icon.setLayoutParams(iconParams);
            icon.setId(1195835394);
            ArrayList images = attribution.u;
            // With two or more images the icon shows an AnimationDrawable, and each frame lasts
            // `attribution.z`; a frame that fails to unwrap is logged and skipped, so three images
            // with one failure give a two-frame animation.
            if (images != null && images.size() > 1) {
                badge.t = new AnimationDrawable();
                int size = images.size();
                int index = 0;
                while (index < size) {
                    Object item = images.get(index);
                    index++;
                    rn image = (rn) item;
                    try {
                        Drawable frame = (Drawable) l5.b_2.U1(image.a());
                        badge.t.addFrame(frame, attribution.z);
                    } catch (Exception e) {
                        int ignored = j4.a0_2.b;
                        k4.j_2.d("Error while getting drawable.", e);
                    }
                }
                icon.setBackground(badge.t);
            } else if (images != null && images.size() == 1) {
                try {
                    icon.setImageDrawable((Drawable) l5.b_2.U1(((rn) images.get(0)).a()));
                } catch (Exception e) {
                    int ignored = j4.a0_2.b;
                    k4.j_2.d("Error while getting drawable.", e);
                }
            }
            badge.addView(icon);
            ql descriptionFlag = vl.Q4;
            // The badge's accessibility description comes from the value of flag `vl.Q4`, not from
            // the attribution text.
            badge.setContentDescription((CharSequence) f4.r_2.e.c.a(descriptionFlag));
            attributionView = badge;
        }
        // A reused view may still be attached elsewhere, so it is removed from its old parent
        // first; `addView` throws IllegalStateException for a child that already has a parent.
        if (attributionView != null) {
            if (attributionView.getParent() instanceof ViewGroup) {
                ((ViewGroup) attributionView.getParent()).removeView(attributionView);
            }
            if (attributionGroup != null) {
                // The dedicated group is emptied so the badge is its only child.
                attributionGroup.removeAllViews();
                attributionGroup.addView(attributionView);
            } else {
                // Without a dedicated group, the view goes into a match-parent wrapper placed on
                // `j4()`; if `j4()` returns null the wrapper is attached nowhere, but `K0` below
                // still receives the view.
                b4.e_2 wrapper = new b4.e_2(((zb0) container).O0().getContext());
                wrapper.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                wrapper.addView(attributionView);
                ViewGroup overlay = ((zb0) container).j4();
                if (overlay != null) {
                    overlay.addView(wrapper);
                }
            }
            ((zb0) container).K0(attributionView, ((zb0) container).i());
        }
        // The media group is found the same way as the attribution group: the IDs in `mb0.I` are
        // tried in order, up to its count `w`, and the first ViewGroup wins.
        y61 mediaAssetIds = mb0.I;
        int count = mediaAssetIds.w;
        ViewGroup mediaGroup = null;
        for (int i = 0; i < count; i++) {
            View candidate = ((zb0) container).H((String) mediaAssetIds.get(i));
            if (candidate instanceof ViewGroup) {
                mediaGroup = (ViewGroup) candidate;
                break;
            }
        }
        // Posted on `controller.h` even when no media group was found; the `u91` task (tag 27)
        // receives the controller and the possibly null group.
        controller.h.execute(new u91(27, controller, mediaGroup));
        if (mediaGroup != null) {
            // Media placement tries, in order: `c(group, true)`, which hands the group to `h()`;
            // then, if flag `Db` is on, `c(group, false)`, which hands it to `i()`; otherwise the
            // main-image fallback. When a check passes but its asset is null, nothing is placed.
            if (controller.c(mediaGroup, true)) {
                if (assets.h() != null) {
                    assets.h().f1(new ru((zb0) container, mediaGroup));
                }
            } else {
                f4.r_2 settings = f4.r_2.e;
                if ((Boolean) settings.c.a(vl.Db) && controller.c(mediaGroup, false)) {
                    if (assets.i() != null) {
                        assets.i().f1(new ru((zb0) container, mediaGroup));
                    }
                } else {
                    // The fallback clears the group first, so the group ends up empty when no
                    // usable main image exists.
                    mediaGroup.removeAllViews();
                    View adView = ((zb0) container).O0();
                    Context mediaContext = adView != null ? adView.getContext() : null;
                    if (mediaContext != null) {
                        cb0 imageSource = controller.j;
                        zn mainImageSource;
                        // The main-image source is read under the `imageSource` monitor; a null
                        // source leaves the group empty.
                        synchronized (imageSource) {
                            mainImageSource = imageSource.a;
                        }
                        if (mainImageSource != null) {
                            l5.a_2 wrappedImage;
                            try {
                                wrappedImage = mainImageSource.f();
                                // A null wrapper or a RemoteException ends the method early; no
                                // work follows in the method, so only the image is skipped.
                                if (wrappedImage == null) {
                                    return;
                                }
                            } catch (RemoteException e) {
                                int ignored = j4.a0_2.b;
                                k4.j_2.f("Could not get main image drawable");
                                return;
                            }
                            Drawable mainImage = (Drawable) l5.b_2.U1(wrappedImage);
                            if (mainImage != null) {
                                ImageView imageView = new ImageView(mediaContext);
                                imageView.setImageDrawable(mainImage);
                                l5.a_2 scaleType = ((zb0) container).e0();
                                // The container's own scale type is used only when it exists and
                                // flag `m7` is on; otherwise `nb0.k` is the default.
                                if (scaleType != null && (Boolean) settings.c.a(vl.m7)) {
                                    imageView.setScaleType((ImageView.ScaleType) l5.b_2.U1(scaleType));
                                } else {
                                    imageView.setScaleType(nb0.k);
                                }
                                // -1 is MATCH_PARENT, so the image fills the media group.
                                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                mediaGroup.addView(imageView);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Tag 0: `second` holds both the `k2_2` context (`v`) and the trigger (`u`), and
                // any failure of the future goes to `componentHolder.g` with nothing saved.
                final j6.y_2 componentHolder = (j6.y_2) this.second;
                final ListenableFuture first = (ListenableFuture) this.first;
                // An `r_2` future can report a stored failure through `p()`, which avoids calling
                // `l0_2.b` at all.
                if (first instanceof r_2) {
                    Throwable failure = ((r_2) first).p();
                    if (failure != null) {
                        componentHolder.g(failure);
                        return;
                    }
                }

                try {
                    // An ExecutionException reports its cause, not the wrapper; RuntimeExceptions
                    // and Errors are reported as they are.
                    l0_2.b(first);
                } catch (ExecutionException e) {
                    componentHolder.g(e.getCause());
                    return;
                } catch (RuntimeException | Error th) {
                    componentHolder.g(th);
                    return;
                }

                k2_2 androidContext = (k2_2) componentHolder.v;
                androidContext.l();
                k1_2 connectionState = (k1_2) androidContext.u;
                a1_2 uriStore = connectionState.x;
                k1_2.k(uriStore);
                SparseArray uriTimestamps = uriStore.r();
                n3_2 trigger = (n3_2) componentHolder.u;
                // Maps the trigger's source `v` to its timestamp `u`; `put` replaces any existing
                // entry, so each source keeps only its latest timestamp.
                uriTimestamps.put(trigger.v, trigger.u);
                a1_2 storage = connectionState.x;
                k1_2.k(storage);

                // Persist every known trigger URI source with its timestamp
                int[] sources = new int[uriTimestamps.size()];
                // SparseArray iterates in ascending key order, so `sources[i]` pairs with
                // `times[i]`; for example, entries {3: 500, 1: 200} give sources [1, 3] and times
                // [200, 500].
                long[] times = new long[uriTimestamps.size()];
                for (int i = 0; i < uriTimestamps.size(); i++) {
                    sources[i] = uriTimestamps.keyAt(i);
                    times[i] = (long) ((Long) uriTimestamps.valueAt(i));
                }

                Bundle bundle = new Bundle();
                bundle.putIntArray("uriSources", sources);
                bundle.putLongArray("uriTimestamps", times);

                storage.H.t(bundle);

                // The context's `C` and `D` fields are reset only after the bundle has been passed
                // to storage, and before the success log and the call to `K()`.
                androidContext.C = false;
                androidContext.D = 1;
                w5.s0_2 logger = connectionState.y;
                k1_2.m(logger);

                logger.G.f(trigger.t, "Successfully registered trigger URI");
                androidContext.K();
                return;
            case 1:
                a5.o_2 request = (a5.o_2) this.second;
                a5.n_2 client = (a5.n_2) this.first;
                // Tag 1 is a timeout for one request: under the client's lock it acts only if the
                // ID is still pending, so a request that was already answered and removed is left
                // alone.
                int requestId = request.a;
                synchronized (client) {
                    SparseArray pendingRequests = client.x;
                    a5.o_2 timedOut = (a5.o_2) pendingRequests.get(requestId);
                    if (timedOut != null) {
                        // The capacity is the digit count plus 20, the length of "Timing out
                        // request: "; for ID 42 that is 22, exactly the message length.
                        StringBuilder message = new StringBuilder(String.valueOf(requestId).length() + 20);
                        message.append("Timing out request: ");
                        message.append(requestId);
                        Log.w("MessengerIpcClient", message.toString());
                        // The entry is removed before it fails, so a late response can no longer
                        // find it; `client.d()` then runs while still holding the lock.
                        pendingRequests.remove(requestId);
                        timedOut.c(new a5.p_2("Timed out waiting for response", null));
                        client.d();
                    }
                }
                return;
            case 2:
                a6.l_2 continuation = (a6.l_2) this.second;
                a6.i_2 task;
                // Tag 2 applies the continuation `v` to the finished task to get the next task; an
                // `a6.g_2` whose cause is an Exception is unwrapped, other causes keep the
                // wrapper, and any other exception fails `continuation.w` directly.
                try {
                    task = (a6.i_2) continuation.v.k((a6.i_2) this.first);
                } catch (a6.g_2 wrapped) {
                    if (wrapped.getCause() instanceof Exception) {
                        continuation.w.m((Exception) wrapped.getCause());
                        return;
                    } else {
                        continuation.w.m(wrapped);
                        return;
                    }
                } catch (Exception e) {
                    continuation.w.m(e);
                    return;
                }
                // A continuation that returns null fails through `B` with a NullPointerException
                // instead of crashing the executor thread.
                if (task == null) {
                    continuation.B(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The continuation is registered on the returned task through `d`, `c` and a
                // cancel listener `a6.m_2`, all on executor `a6.k.b`; `p()` is called after all
                // three are registered.
                a5.f_2 executor = a6.k.b;
                task.d(executor, continuation);
                task.c(executor, continuation);
                a6.q_2 taskImpl = (a6.q_2) task;
                a6.m_2 cancelListener = new a6.m_2((Executor) executor, (a6.c_2) continuation);
                taskImpl.b.b(cancelListener);
                taskImpl.p();
                return;
            case 3:
                a6.m_2 listener = (a6.m_2) this.second;
                a6.i_2 completedTask = (a6.i_2) this.first;
                // Tag 3: under the listener's lock it acts only if the failure listener `w` is
                // set, and passes the task's exception through `e5.z_2.h` before delivering it.
                synchronized (listener.v) {
                    a6.e_2 failureListener = (a6.e_2) listener.w;
                    if (failureListener != null) {
                        Exception exception = completedTask.f();
                        e5.z_2.h(exception);
                        failureListener.B(exception);
                    }
                }
                return;
            case 4:
                a6.m_2 successContinuation = (a6.m_2) this.second;
                a6.i_2 sourceTask = (a6.i_2) this.first;
                a6.q_2 nextTask;
                // Tag 4 mirrors tag 2 but feeds the source task's value `g()` to the continuation;
                // a CancellationException cancels the continuation through `c()` instead of
                // failing it.
                try {
                    nextTask = ((a6.h_2) successContinuation.v).d(sourceTask.g());
                } catch (a6.g_2 wrapped) {
                    if (wrapped.getCause() instanceof Exception) {
                        successContinuation.B((Exception) wrapped.getCause());
                        return;
                    } else {
                        ((a6.q_2) successContinuation.w).m(wrapped);
                        return;
                    }
                } catch (CancellationException cancelled) {
                    successContinuation.c();
                    return;
                } catch (Exception e) {
                    ((a6.q_2) successContinuation.w).m(e);
                    return;
                }
                // As in tag 2, a null next task fails the continuation with a
                // NullPointerException.
                if (nextTask == null) {
                    ((a6.q_2) successContinuation.w).m(new NullPointerException("Continuation returned null"));
                    return;
                }
                a5.f_2 callbackExecutor = a6.k.b;
                nextTask.d(callbackExecutor, successContinuation);
                nextTask.c(callbackExecutor, successContinuation);
                a6.m_2 nextCancelListener = new a6.m_2((Executor) callbackExecutor, (a6.c_2) successContinuation);
                nextTask.b.b(nextCancelListener);
                nextTask.p();
                return;
            case 5: {
                // Tags 5 through 9 all report the same result, `b3.t0_2.k`, with first code 24;
                // tag 5 pairs it with code 3 and hands the result to listener method `a`.
                b3.f_2 billingClient = (b3.f_2) this.first;
                io.flutter.plugins.inapppurchase.f_2 resultListener = (io.flutter.plugins.inapppurchase.f_2) this.second;
                b3.m_2 timeoutResult = b3.t0_2.k;
                billingClient.I(24, 3, timeoutResult);
                resultListener.a(timeoutResult);
                return;
            }
            case 6: {
                // Tag 6 uses code 13 and passes the result with a null second argument to the
                // listener's `e`.
                b3.f_2 billingClient = (b3.f_2) this.first;
                io.flutter.plugins.inapppurchase.f_2 resultListener = (io.flutter.plugins.inapppurchase.f_2) this.second;
                b3.m_2 timeoutResult = b3.t0_2.k;
                billingClient.I(24, 13, timeoutResult);
                resultListener.e(timeoutResult, null);
                return;
            }
            case 7:
                ((b3.f_2) this.first).k((io.flutter.plugins.inapppurchase.f_2) this.second, b3.t0_2.k, 24, null);
                return;
            case 8: {
                // Tag 8 uses code 7 and answers with a `b3.y_2` holding the same empty list in
                // both positions.
                b3.f_2 billingClient = (b3.f_2) this.first;
                io.flutter.plugins.inapppurchase.e_2 resultListener = (io.flutter.plugins.inapppurchase.e_2) this.second;
                b3.m_2 timeoutResult = b3.t0_2.k;
                billingClient.I(24, 7, timeoutResult);
                com.google.android.gms.internal.play_billing.o_2 listDefault = com.google.android.gms.internal.play_billing.q_2.u;
                com.google.android.gms.internal.play_billing.u_2 emptyList = com.google.android.gms.internal.play_billing.u_2.x;
                resultListener.a(timeoutResult, new b3.y_2(emptyList, emptyList));
                return;
            }
            case 9:
                ((b3.f_2) this.first).o((io.flutter.plugins.inapppurchase.f_2) this.second, b3.t0_2.k, 24, null);
                return;
            case 10:
                ru session = (ru) this.first;
                bt1 event = (bt1) this.second;
                synchronized (event) {
                }
                String ignoredValue = ar0.a;
                // Tag 10 builds an entry from `reporter.d.e` and records it with code 1020,
                // passing the event inside a `gp0` with tag 13.
                fv1 reporter = ((mt1) session.v).t.K;
                bv1 entry = reporter.w((ty1) reporter.d.e);
                reporter.s(entry, 1020, new gp0(entry, event, 13));
                return;
            case 11:
                try {
                    ((cb_2) this.second).u.put((kb) this.first);
                    return;
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 12:
                // Passes cancellation on: only when `first` is cancelled is `second` cancelled,
                // with interruption allowed; otherwise nothing happens.
                if (((ij) this.first).isCancelled()) {
                    ((Future) this.second).cancel(true);
                    return;
                }
                return;
            case 13:
                jr engineCallback = (jr) this.second;
                kr factory = (kr) this.first;
                e4.k.C.k.getClass();
                // The start time is captured before the engine is created and shared with the
                // listeners registered below, so their timings include the creation step.
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList items = new ArrayList<>();
                br engine;
                try {
                    j4.a0_2.k("loadJavascriptEngine > Before createJavascriptEngine");
                    Context context = factory.b;
                    k4.a_2 sdkInfo = factory.d;
                    engine = new br();
                    // Creates the web view with an empty string argument, and
                    // `setWillNotDraw(true)` keeps this engine view from being drawn.
                    engine.t = hp.g(context, new com.google.android.gms.internal.ads.w0(0, 0, 0), "", false, false, null, null, sdkInfo, null, null, new mj(), null, null, null, null, null);
                    engine.t.Z().setWillNotDraw(true);
                    j4.a0_2.k("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable error) {
                    int ignored = j4.a0_2.b;
                    k4.j_2.d("Error creating webview.", error);
                    // On creation failure: with flag L8 on, the callback gets `g` with the label
                    // and the error; otherwise flag N8 picks `h.e` over `h.d` to record the error,
                    // and the callback then gets `f()`.
                    if (!((Boolean) f4.r_2.e.c.a(vl.L8)).booleanValue()) {
                        if (((Boolean) f4.r_2.e.c.a(vl.N8)).booleanValue()) {
                            e4.k.C.h.e("SdkJavascriptFactory.loadJavascriptEngine", error);
                            engineCallback.f();
                            return;
                        }
                        e4.k.C.h.d("SdkJavascriptFactory.loadJavascriptEngine", error);
                        engineCallback.f();
                        return;
                    }
                    engineCallback.g("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", error);
                    return;
                }
                j4.a0_2.k("loadJavascriptEngine > Before setting new engine loaded listener");
                hr loadListener = new hr(factory, items, currentTimeMillis, engineCallback, engine);
                m00 engineView = engine.t;
                if (engineView != null) {
                    // The load listener is attached only when the engine view exists; it shares
                    // `items` and the start time with the delayed `gr` task posted at the end.
                    engineView.o0().A = new hy0(7, loadListener);
                }
                j4.a0_2.k("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                engine.f("/jsLoaded", new dr(factory, currentTimeMillis, engineCallback, engine));
                // The reload handler is built with an empty holder, and the holder is then pointed
                // back at the handler, so the handler can reach itself through `reloadRef.t`.
                o7.c_2 reloadRef = new o7.c_2();
                er reloadHandler = new er(factory, engine, reloadRef);
                reloadRef.t = reloadHandler;
                j4.a0_2.k("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                // `/requestReload` is registered when flag `ym.d` is off, or in every case when
                // running inside the "com.google.android.gms" package.
                if (!((Boolean) ym.d.r()).booleanValue() || TextUtils.equals(factory.b.getPackageName(), "com.google.android.gms")) {
                    engine.f("/requestReload", reloadHandler);
                }
                final String javascriptPath = factory.c;
                j4.a0_2.k("loadJavascriptEngine > javascriptPath: " + javascriptPath);
                // A path ending in ".js" is embedded as a script tag in a minimal page, so "a.js"
                // becomes `<script src="a.js">`; text starting with "<html>" is loaded as HTML;
                // anything else takes the `zq` mode-1 wrapper. The ".js" test comes first, so
                // "<html>…x.js" takes the script path.
                if (javascriptPath.endsWith(".js")) {
                    j4.a0_2.k("loadJavascriptEngine > Before newEngine.loadJavascript");
                    j4.a0_2.k("loadJavascript on adWebView from path: " + javascriptPath);
                    final String html = "<!DOCTYPE html><html><head><script src=\"" + javascriptPath + "\"></script></head><body></body></html>";
                    br.d(new zq(engine, html, 0));
                    j4.a0_2.k("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (javascriptPath.startsWith("<html>")) {
                    j4.a0_2.k("loadJavascriptEngine > Before newEngine.loadHtml");
                    j4.a0_2.k("loadHtml on adWebView from html");
                    br.d(new ar(engine, javascriptPath, 0));
                    j4.a0_2.k("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    j4.a0_2.k("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    j4.a0_2.k("loadHtmlWrapper on adWebView from path: " + javascriptPath);
                    br.d(new zq(engine, javascriptPath, 1));
                    j4.a0_2.k("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                j4.a0_2.k("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                // The `gr` task is posted with a delay in milliseconds taken from flag `vl.e`; it
                // receives the same items list and start time as the load listener.
                j4.e0_2.l.postDelayed(new gr(factory, engineCallback, engine, items, currentTimeMillis, 0), ((Integer) f4.r_2.e.c.a(vl.e)).intValue());
                return;
            case 14:
                ((k4.m_2) this.first).a((String) this.second, null);
                return;
            case 15:
                dy idCallback = (dy) this.second;
                try {
                    // Tag 15: the result of `c4.b_2.a` goes to the callback's `a`; an IOException,
                    // IllegalStateException or `b5.f_2` goes to `d` and is logged.
                    idCallback.a(c4.b_2.a((Context) this.first));
                    return;
                } catch (IOException | IllegalStateException | b5.f_2 e) {
                    idCallback.d(e);
                    k4.j_2.d("Exception while getting advertising Id info", e);
                    return;
                }
            case 16:
                Context appContext = (Context) this.first;
                dc0 readyCallback = (dc0) this.second;
                // Stores the AudioManager in the static `cz.u`, replacing it on each run, and then
                // calls `readyCallback.a()`.
                cz.u = (AudioManager) appContext.getSystemService("audio");
                readyCallback.a();
                return;
            case 17:
                az adapter = (az) this.first;
                String details = (String) this.second;
                qy playerListener = adapter.z;
                // The error details are forwarded only when a player listener is set, as the pairs
                // "what" and "extra".
                if (playerListener != null) {
                    playerListener.c("error", "what", "ExoPlayerAdapter error", "extra", details);
                    return;
                }
                return;
            case 18:
                x00 host = (x00) this.first;
                ly0 cleanup = new ly0(13, host);
                ri0 loader = (ri0) this.second;
                // Under the loader's lock, and only if both a pending load and a web view exist:
                // the pending load is handed to `g90.q` together with the cleanup, `f` is cleared
                // so a repeat run does nothing, and the web view's `P0` receives null.
                synchronized (loader) {
                    uu0 pendingLoad = loader.f;
                    if (pendingLoad != null) {
                        m00 adWebView = loader.d;
                        if (adWebView != null) {
                            e4.k.C.x.getClass();
                            g90.q(new mf0(2, pendingLoad, cleanup));
                            loader.f = null;
                            adWebView.P0(null);
                        }
                    }
                }
                return;
            case 19:
                c10 videoHost = (c10) this.first;
                HashMap<String, String> command = (HashMap) this.second;
                // Forwards the command map to the video host's `t` under the event name
                // "pubVideoCmd".
                videoHost.t.a("pubVideoCmd", command);
                return;
            case 20:
                ay sharedExecutor = cy.f;
                z20 owner = (z20) this.first;
                Runnable pendingTask = (Runnable) this.second;
                // Hands the owner and the pending task to the shared executor `cy.f` inside a
                // `u91` with tag 21.
                sharedExecutor.execute(new u91(21, owner, pendingTask));
                return;
            case 21:
                r30 attributionSource = (r30) this.first;
                Throwable failureCause = (Throwable) this.second;
                // Flag Sb chooses between reporting every failure through `uu.e` as
                // "AttributionReporting" and reporting through `uu.a` as
                // "AttributionReportingSampled".
                boolean reportAll = ((Boolean) f4.r_2.e.c.a(vl.Sb)).booleanValue();
                Context reportContext = attributionSource.a;
                if (reportAll) {
                    uu.e(reportContext).c("AttributionReporting", failureCause);
                    return;
                } else {
                    uu.a(reportContext).c("AttributionReportingSampled", failureCause);
                    return;
                }
            case 22:
                z90 aggregator = (z90) this.first;
                Integer value = (Integer) this.second;
                // Tag 22 delivers only when the counter `a` is already zero, and it never changes
                // the counter.
                if (aggregator.a == 0) {
                    aggregator.y(value);
                    return;
                }
                return;
            case 23:
                z90 tracker = (z90) this.first;
                Object result = this.second;
                // The counter is decremented before the comparison, so only the run that takes it
                // from 1 to 0 delivers; with `a` at 3, the third run fires. A counter that starts
                // at 0 goes to -1 and nothing is delivered.
                if (--tracker.a == 0) {
                    tracker.y(result);
                    return;
                }
                return;
            case 24:
                ((ab0) this.first).g((zb0) this.second);
                return;
            case 25:
                attachAdViews();
                return;
            case 26:
                ((re0) this.first).d.a((String) this.second, null);
                return;
            case 27:
                nf0 worker = (nf0) this.first;
                dy adIdCallback = (dy) this.second;
                // Posts a `p50` with tag 8, carrying the ad-id callback, onto the worker's
                // executor `i`.
                worker.i.execute(new p50(8, adIdCallback));
                return;
            case 28:
                sg0 sessionOwner = (sg0) this.first;
                Context browserContext = (Context) this.second;
                ne0 delegate = sessionOwner.u;
                dm customTabs = e4.k.C.n;
                // `getAndSet(true)` lets only the first run for this `dm` record the context and
                // delegate and try to bind; later runs return at once.
                if (!customTabs.u.getAndSet(true)) {
                    customTabs.v = browserContext;
                    customTabs.w = delegate;
                    if (customTabs.y == null) {
                        String packageName = s.k.a(browserContext, null);
                        // Binding happens only when `y` is null and `s.k.a` returns a non-null
                        // package other than this app's own; BIND_AUTO_CREATE starts the service,
                        // and BIND_WAIVE_PRIORITY keeps it from taking on the caller's priority.
                        if (packageName != null && !packageName.equals(browserContext.getPackageName())) {
                            customTabs.t = browserContext.getApplicationContext();
                            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                            if (!TextUtils.isEmpty(packageName)) {
                                intent.setPackage(packageName);
                            }
                            browserContext.bindService(intent, customTabs, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any tag without its own case runs `qu0.b` on the view, and only when flag q6 is
                // on and `wn1.D.u` is set.
                ql flag = vl.q6;
                if (((Boolean) f4.r_2.e.c.a(flag)).booleanValue() && wn1.D.u) {
                    ((qu0) this.first).b((View) this.second);
                    return;
                }
                return;
        }
    }
}
