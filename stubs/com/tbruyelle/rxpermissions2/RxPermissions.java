// RxPermissions replacement: asks for runtime permissions through a headless fragment added to the
// activity and emits the answers: request() one Boolean (all granted), requestEach() one
// Permission per name. Permissions already granted (or any before Android 6) are answered at once.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(list -> {
            for (Permission p : list) if (!p.granted) return false;
            return true;
        });
    }

    /**
     * With no names this returns an Observable that completes without emitting, whereas
     * RxPermissions throws IllegalArgumentException for an empty request.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String name : permissions) {
            if (isGranted(name)) {
                answers.add(Observable.just(new Permission(name, true)));
            } else {
                ask.add(name);
            }
        }
        // The system request is made as soon as requestEach or request is called, not on
        // subscription as in RxPermissions, which asks only when the returned Observable is
        // subscribed.
        if (!ask.isEmpty()) answers.add(fragment().ask(ask.toArray(new String[0])));
        return Observable.concat(answers);
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }

    /** The headless fragment that makes the system request and receives its answer. */
    public static class RequestFragment extends Fragment {
        private final List<PublishSubject<Permission>> pending = new ArrayList<>();
        private final List<String[]> pendingNames = new ArrayList<>();

        Observable<Permission> ask(String[] names) {
            PublishSubject<Permission> subject = PublishSubject.create();
            pending.add(subject);
            pendingNames.add(names);
            requestPermissions(names, pending.size());
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            int i = requestCode - 1;
            if (i < 0 || i >= pending.size() || pending.get(i) == null) return;
            PublishSubject<Permission> subject = pending.set(i, null);
            String[] names = pendingNames.get(i);
            for (int k = 0; k < names.length; k++) {
                boolean granted = k < grantResults.length && grantResults[k] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(names[k], granted));
            }
            subject.onComplete();
        }
    }
}
