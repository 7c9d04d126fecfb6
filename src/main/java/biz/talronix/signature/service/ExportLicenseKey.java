/*
 * Exposes the library's license key export service in this package, adding nothing.
 */
package biz.talronix.signature.service;

import biz.talronix.android.lib.license.exchange.ExportLicenseKeyService;

public class ExportLicenseKey extends ExportLicenseKeyService {
}
