/*
 * Receives an AppConfig from a request and, only when it is non-null, passes it to the owning
 * AdManager with the application instance; the other two events are ignored.
 */
package hyn.com.amazingcalc;

import com.b.b.a.aa;

import hyn.com.amazingcalc.util.AppConfig;

class AdConfigCallback implements com.b.b.a.u<AppConfig> {
	final AdManager owner;
	AdConfigCallback(AdManager owner) {
		this.owner = owner;
	}
	@Override
	public void a(com.b.b.a.n request, AppConfig result) {
		if(result==null) return;
		owner.applyConfig(AmazingApplication.getInstance(), result);
	}

	@Override
	public void a(com.b.b.a.n request) {
	}

	@Override
	public void a(com.b.b.a.n request, aa error) {
	}
}
