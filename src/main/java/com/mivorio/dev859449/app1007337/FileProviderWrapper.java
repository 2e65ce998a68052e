/*
 * Subclasses the support library FileProvider without adding any behavior.
 */
package com.mivorio.dev859449.app1007337;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
