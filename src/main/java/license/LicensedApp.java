package license;

/**
 * An application that holds whether the app is licensed.
 */
public interface LicensedApp {

    boolean isLicensed();

    void setLicensed(boolean licensed);
}
