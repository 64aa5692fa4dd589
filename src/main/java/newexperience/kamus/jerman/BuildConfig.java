package newexperience.kamus.jerman;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
