/*
 * Keeps a static, process-wide list of activities in the order they were registered. Callers can
 * look activities up by position, class or identity, and can finish groups of them. The list is
 * created lazily by add, so the other methods treat a null list as empty. Most remove methods both
 * take entries out of the list and call finish on them, while remove(Class) and removeNoThisAll
 * only finish activities and leave the list as it is.
 */
package com.renvonex.ralfael.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityHistory {
    /**
     * Shared by all methods and null until the first add; an activity added twice appears twice.
     */
    public static List<Activity> historys;

    public static void add(Activity activity) {

        if (historys == null) {
            historys = new ArrayList<>();
        }
        historys.add(activity);
    }

    public static Activity getActivity(int index) {
        if (historys != null) {
            // Precondition: index must not be negative; only indexes at or past the size return
            // null.
            if (historys.size() <= index) {
                return null;
            } else {
                return historys.get(index);
            }
        }
        return null;
    }

    public static Activity getActivity(Class<?> aClass) {
        if (historys != null) {
            int value = 0;
            // i only counts iterations, while value walks the list upward from index 0, so the
            // oldest activity whose class is exactly aClass is returned; subclasses do not match.
            for (int i = historys.size() - 1; i >= 0; i--) {
                Activity activity = historys.get(value);
                if (activity.getClass() == aClass) {
                    return activity;
                }
                value++;
            }
        }
        return null;
    }

    public static int getIndex(Activity currentActivity) {
        if (historys != null) {
            for (int i = 0; i < historys.size(); i++) {
                // Compares by reference and returns the first occurrence, or -1 when the activity
                // is absent or the list was never created.
                if (historys.get(i) == currentActivity) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean remove(int index) {
        if (historys != null) {
            if (historys.size() <= index) {
                return false;
            } else {
                historys.remove(index);
                return true;
            }
        }
        return false;
    }

    public static boolean remove(Activity activity) {
        if (historys != null) {
            // Removes only the first matching entry and reports whether one was found; the
            // activity is not finished.
            return historys.remove(activity);
        }
        return false;
    }

    /**
     * 关闭其他Activity
     */
    public static void removeOther(Activity target) {
        if (historys != null) {
            int count = historys.size();
            int value = 0;
            // count is fixed before the loop so each activity is visited once as the list shrinks,
            // and value only moves past the kept target. For example, with [A, T, B] A is removed
            // at 0 and value stays 0, T is kept and value becomes 1, then B is removed at 1,
            // leaving [T].
            for (int i = 0; i < count; i++) {
                Activity activity = historys.get(value);
                if (activity == target) {
                    value++;
                    continue;
                }
                historys.remove(value);
                activity.finish();
            }
        }
    }

    public static void removeOther(Class<?> aClass) {
        if (historys == null) {
            return;
        }
        // The iterator's remove lets the list shrink during the walk without a
        // ConcurrentModificationException; only activities whose class is exactly aClass survive.
        Iterator<Activity> iterator = historys.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass() != aClass) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public static void removeOtherList(List<Class> aClassList) {
        if (historys == null) {
            return;
        }
        Iterator<Activity> iterator = historys.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Keeps activities whose exact class is in aClassList, so an empty aClassList removes
            // and finishes everything.
            if (!aClassList.contains(activity.getClass())) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public static void remove(Class<?> aClass) {
        if (historys == null) {
            return;
        }
        // Finishes every activity of that class but does not take any of them out of the list.
        for (int i = historys.size() - 1; i >= 0; i--) {
            Activity activity = historys.get(i);
            if (activity.getClass() == aClass) {
                activity.finish();
            }
        }
    }

    public static void removeAll() {
        if (historys != null) {
            int count = historys.size();
            // Always pops index 0, so count removals empty the list oldest first.
            for (int i = 0; i < count; i++) {
                Activity activity = historys.remove(0);
                activity.finish();
            }
        }
    }

    public static void removeNoThisAll(Activity activity) {
        // Precondition: add must have run at least once, as historys is read directly; every other
        // activity is finished and the list is left untouched.
        for (int i = historys.size() - 1; i >= 0; i--) {
            Activity act = historys.get(i);

            if (act != activity) {
                act.finish();
            }
        }
    }
}
