package com.fendetia.facesdk.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the activity's analytics events and the resource ids of failed logins, in order.
 */
public class EAnalytics {
	public final List<String> mEvents = new ArrayList<String>();

	public void addEvent(String event) {
		this.mEvents.add(event);
	}

	public void addResourceid(String resourceId) {
		this.mEvents.add("resource_id:" + resourceId);
	}
}
