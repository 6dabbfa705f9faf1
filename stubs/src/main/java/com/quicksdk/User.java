/*
 * Plain stand-in for the channel SDK's sign-in (see QuickSDK). A login makes up a user id and a
 * token; a login while a user is signed in is a switch of account.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class User {
    private static final User instance = new User();
    private static int users;
    private String userId;
    private Map<String, String> gameRole;
    private boolean roleCreated;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (!sdk.initialised) {
            sdk.loginNotifier.onFailed("not initialised", "");
            return;
        }
        boolean switching = userId != null;
        userId = "user" + (++users);
        String token = UUID.randomUUID().toString();
        if (switching) {
            sdk.switchAccountNotifier.onSuccess(userId, token);
        } else {
            sdk.loginNotifier.onSuccess(userId, token);
        }
    }

    public void logout(Context context) {
        userId = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /** Keeps the game role that was reported last. */
    public void setGameRoleInfo(Context context, Map<String, String> role, boolean isCreate) {
        gameRole = role;
        roleCreated = isCreate;
        System.out.println("[channel] role " + (isCreate ? "created " : "reported ") + role);
    }

    public Map<String, String> getGameRole() {
        return gameRole;
    }

    public boolean isRoleCreated() {
        return roleCreated;
    }
}
