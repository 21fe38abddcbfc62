/*
 * Declares one abstract method for subclasses to supply a developer ad key string.
 */
package helper;

public abstract class DevConfig {
    public abstract String getAdWhirlKey();
}
