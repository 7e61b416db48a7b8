/*
 * Parses an XML property list in which a dictionary holds an integer and an array of dictionaries
 * with integer and real values, and reads them back through the dictionary, array and number
 * accessors.
 */
package com.hpplay.plist;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PropertyListParserTest {
    /** The mirror setup answer as the RAOP handshake reads it: ports in a dictionary and an array. */
    @Test
    public void parsesNestedDictionaryArrayAndNumbers() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>timingPort</key><integer>7010</integer>"
                + "<key>streams</key><array><dict><key>dataPort</key><integer>7100</integer>"
                + "<key>refreshRate</key><real>59.9</real></dict></array></dict></plist>";
        NSDictionary root = (NSDictionary) PropertyListParser.parse(xml.getBytes(StandardCharsets.UTF_8));

        // The integer is read through toString and then parsed, so its string form must be the
        // bare digits.
        assertEquals(7010, Integer.parseInt(root.objectForKey("timingPort").toString()));
        NSDictionary stream = (NSDictionary) ((NSArray) root.objectForKey("streams")).objectAtIndex(0);
        assertEquals(7100, ((NSNumber) stream.objectForKey("dataPort")).intValue());
        // Cast to int, 59.9 truncates to 59, so this checks that the real came back as a number in
        // that range rather than its exact value.
        assertEquals(59, (int) ((NSNumber) stream.objectForKey("refreshRate")).doubleValue());
        // Looking up a key the dictionary lacks yields null rather than throwing.
        assertEquals(null, root.objectForKey("eventPort"));
    }
}
