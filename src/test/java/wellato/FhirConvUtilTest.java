/*
 * Tests FhirConvUtil's conversions between FHIR JSON, XML and resource objects. The first test
 * writes a Patient JSON file at a fixed path, runs main with no arguments and captures standard
 * output, so its assertions rely on main converting that file to XML. The other tests call the
 * parsing and writing methods directly on in-memory streams.
 */
package wellato;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class FhirConvUtilTest
{
    /**
     * Encodes with the platform default charset, which is enough for the ASCII test inputs.
     */
    private static InputStream stream(String text)
    {
        return new ByteArrayInputStream(text.getBytes());
    }

    @Test
    public void mainPrintsTheJsonFileAsXml() throws Exception
    {
        // Surefire runs in target/, so this relative path lands there
        File input = new File("C:/Users/user/Desktop/testxml/chalmersjson.json");
        // Creates any missing parent folders so Files.write does not fail.
        input.getParentFile().mkdirs();
        Files.write(input.toPath(), ("{\"resourceType\":\"Patient\",\"identifier\":[{\"value\":\"12345\"}],"
            + "\"name\":[{\"given\":[\"Peter\",\"James\"]}]}").getBytes());
        PrintStream stdout = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Redirects stdout so main's printed XML can be read back; the finally block restores it
        // even if main throws.
        System.setOut(new PrintStream(captured));
        try
        {
            FhirConvUtil.main(new String[0]);
        }
        finally
        {
            System.setOut(stdout);
        }
        String xml = captured.toString();
        // Each given name must become its own element, so both Peter and James are checked.
        assertTrue(xml, xml.contains("<given value=\"Peter\"/>") && xml.contains("<given value=\"James\"/>"));
        assertTrue(xml, xml.contains("<value value=\"12345\"/>"));
    }

    @Test
    public void xmlResourceIsWrittenAsJson()
    {
        String json = FhirConvUtil.ResourceToJson(FhirConvUtil.fromXmltoResource(stream(
            "<Patient xmlns=\"http://hl7.org/fhir\"><name><family value=\"Chalmers\"/></name></Patient>")));
        // The match expects a space after the colon, so it depends on the JSON being
        // pretty-printed.
        assertTrue(json, json.contains("\"resourceType\": \"Patient\"") && json.contains("\"Chalmers\""));
    }

    @Test
    public void failuresGiveNull()
    {
        // Covers an unknown resourceType, unclosed XML and null resources, each of which must
        // return null rather than throw.
        assertNull(FhirConvUtil.fromJsontoResource(stream("{\"resourceType\":\"NoSuchThing\"}")));
        assertNull(FhirConvUtil.fromXmltoResource(stream("<Patient xmlns=\"http://hl7.org/fhir\"><name>")));
        assertNull(FhirConvUtil.ResourceToXml(null));
        assertNull(FhirConvUtil.ResourceToJson(null));
    }
}
