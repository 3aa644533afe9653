/*
 * Subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package com.selvara.provider;

import androidx.core.content.FileProvider;

public class S2iModuleProvider extends FileProvider {
}
