package com.tornevel.ticket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.tornevel.ticket.model.User;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.AccountApi;
import standin.StandInServer;

/** For the oldest version's screens' tests: an account on the back-end stand-in, logged in as the old version keeps it. */
public final class LegacyTestSupport {

	private LegacyTestSupport() {
	}

	/** A user of the stand-in (company compId). */
	public static Map<String, Object> account(StandInServer s, String userName, String realName, String compId) {
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("userId", userName);
		u.put("userName", userName);
		u.put("userRealName", realName);
		u.put("compId", compId);
		return s.table("user").add(u);
	}

	/** Logs the account in: the stand-in's user reply as LONGIN_USER, as the login screen stores it, then RegulatoryContext reads it. */
	public static User login(StandInServer s, Map<String, Object> account) {
		Gson gson = new Gson();
		User user = gson.fromJson(gson.toJson(AccountApi.userView(s, account)), User.class);
		user.setToken(s.newToken(account));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("LONGIN_USER", gson.toJson(user)).commit();
		RegulatoryContext.init(RuntimeEnvironment.getApplication());
		return user;
	}

	public static Map<String, Object> record(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Idles the main looper until the condition holds (at most 10 s). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
