package music.instrument.game.utils;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ActivityTrackingApp extends Application {

    private static ActivityTrackingApp instance;
    /**
     * Activities tracked from their creation until they are destroyed.
     */
    private List<Activity> activities = new LinkedList<>();

    //singleton application class, made by the framework from the manifest
    public ActivityTrackingApp(){ instance = this; }
    public static synchronized ActivityTrackingApp getInstance(){
        return instance;
    }


    //tracking activity
    public void addActivity(Activity activity){
        this.activities.add(activity);
    }

    //untracking a destroyed activity
    public void removeActivity(Activity activity){
        this.activities.remove(activity);
    }


    //request garbage collection when memory runs low
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc is only a request, and the runtime may ignore it.
        System.gc();
    }

}
