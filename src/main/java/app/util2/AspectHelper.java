/*
 * AspectJ aspect that throttles methods annotated with TrackClick, so a call runs only if at least
 * 500 ms have passed since the last accepted one. The single instance is built in the static
 * initializer. If that fails, the error is kept and aspectOf later throws with it as the cause.
 */
package app.util2;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AspectHelper {

    public static final int CLICK_GAP_MILLIS = 500;

    public static AspectHelper instance = null;
    /**
     * Static and shared by every intercepted method, so one accepted click blocks all of them for
     * the gap. It starts at 0, so the first click passes.
     */
    public static long lastClickTime;

    /**
     * Kept so that aspectOf can pass the init failure on as the cause.
     */
    public static Throwable initError;

    static {
        try {
            init();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static boolean isClickAllowed(AspectHelper instance) {
        return instance.allowClick();
    }


    public static AspectHelper aspectOf() {
        var i = instance;

        if (i == null) {
            throw new NoAspectBoundException("com.peltemex.ds.utils.AspectUtil", initError);
        }

        return i;
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    public static void init() {
        instance = new AspectHelper();
    }

    // Runs a @TrackClick method only when the previous accepted click is far enough in the past
    @Around("execution(@TrackClick * *(..))")
    public void aroundClick(ProceedingJoinPoint point) throws Throwable {
        if (allowClick()) {
            point.proceed();
        }
    }

    public boolean allowClick() {

        var current = System.currentTimeMillis();
        // An accepted click at 1000 and a new one at 1300 give 300, which is dropped without
        // moving lastClickTime. A click at 1500 gives 500 and passes.
        if ((current - lastClickTime) < CLICK_GAP_MILLIS) {
            return false;
        }

        lastClickTime = current;
        return true;

    }

}
