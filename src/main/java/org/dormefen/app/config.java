/*
 * Holds the site base address as a public, non-final static string.
 */
package org.dormefen.app;

public class config {
    public static String SITE_BASE_URL = "http://lifeline-registry.example/";
}
