// Stand-in for the transport backend factory type that backends are loaded as.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
