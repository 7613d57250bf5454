/*
 * Mutable holder for the settings of one ad request: the collections and bundles are created once
 * in the constructor and then filled in place, while date, flag and the two int settings can be
 * reassigned.
 */
package ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public final class AdRequestState {
    public Date date;
    public boolean flag;
    public final HashSet keywords;
    public final Bundle extras;
    public final HashMap mediation;
    public final HashSet contentUrls;
    public final Bundle nonPersonalizedExtras;
    public final HashSet neighboringContent;
    public final ArrayList customTargeting;
    public int genderType;
    public int childDirected;
    /**
     * Final with an initializer, so it is 60000 on every instance and cannot be changed.
     */
    public final int timeoutMs = 60000;

    public AdRequestState() {
        HashSet hashSet = new HashSet();
        this.keywords = hashSet;
        this.extras = new Bundle();
        this.mediation = new HashMap();
        this.contentUrls = new HashSet();
        this.nonPersonalizedExtras = new Bundle();
        this.neighboringContent = new HashSet();
        this.customTargeting = new ArrayList();
        // Both ints start at -1 rather than Java's default of 0.
        this.genderType = -1;
        this.childDirected = -1;
    }
}
