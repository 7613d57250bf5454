package options;

import clients.ClientBuilder;

import com.google.android.gms.common.api.Scope;

/**
 * Holds the default sign-in client builder.
 */
public abstract class SignInScopes {
    public static final ClientBuilder defaultOptions = new ClientBuilder(2);

    // The scopes are created but not stored.
    static {
        // Scope kinds 1 for profile and email.
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
