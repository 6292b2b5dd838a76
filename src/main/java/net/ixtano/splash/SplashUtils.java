/*
 * Declares a final class with no members or behaviour.
 */
package net.ixtano.splash;

public final class SplashUtils {
}
