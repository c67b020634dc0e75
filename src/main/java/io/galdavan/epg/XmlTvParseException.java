/*
 * Checked exception for guide content the pull parser rejects, such as missing text or bad dates.
 */
package io.galdavan.epg;

class XmlTvParseException extends Exception {

    XmlTvParseException(String message) {
        super(message);
    }

}
