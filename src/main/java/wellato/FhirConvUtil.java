/*
 * Converts FHIR resources between in-memory Resource objects and XML or JSON text, using the HL7
 * instance-format parsers and composers. Each static method builds a fresh parser or composer, so
 * calls share no state. Any exception is printed and swallowed, and the method returns null
 * instead. The main method reads a JSON file into a Resource and prints it as XML.
 */
package wellato;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.hl7.fhir.instance.formats.JsonComposer;
import org.hl7.fhir.instance.formats.JsonParser;
import org.hl7.fhir.instance.formats.XmlComposer;
import org.hl7.fhir.instance.formats.XmlParser;
import org.hl7.fhir.instance.model.Resource;

public class FhirConvUtil 
{
    public void TestPrinter()
    {
        System.out.println("TheJUJUking!");
    }
    
    //Convert a Resource to xml code
    public static String ResourceToXml(Resource res)
    {
        XmlComposer xmlcomposer = new XmlComposer();
        // Stays null if composing throws, so callers must check for null rather than expect an
        // exception.
        String resAsXml = null;
        try
        {
            // The true flag asks the composer for indented, human-readable output.
            resAsXml = xmlcomposer.composeString(res, true);
        }
        catch (Exception e)
        {
                e.printStackTrace();
        }
        return resAsXml;
    }
    
    //Convert a Resource to Json code
    public static String ResourceToJson(Resource res)
    {
        JsonComposer jsoncomposer = new JsonComposer();
        String resAsJson = null;
        
        try
        {
            resAsJson = jsoncomposer.composeString(res, true);
        }
        catch (Exception e)
        {
                e.printStackTrace();
        }
        return resAsJson; 
    }
    
    //Convert an xml InputStream to a Resource
    public static Resource fromXmltoResource(InputStream inputstream)
    {
        XmlParser xmlparse = new XmlParser();
        Resource xmlresource = null;
        
        try 
        {
            // The caller opened the stream and is responsible for closing it, as main does after
            // parsing.
            xmlresource = xmlparse.parse(inputstream);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return xmlresource;
    }
    
    //Convert a Json InputStream to a Resource
    public static Resource fromJsontoResource(InputStream inputstream)
    {
        JsonParser jsonparse = new JsonParser();
        Resource jsonresource = null;
        
        try
        {
            // Malformed JSON leaves jsonresource null, which is what the caller receives.
            jsonresource = jsonparse.parse(inputstream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonresource;
        
    }
    
    /*TESTING */
    public static void main(String [] args) throws IOException
    {
        InputStream inputStream = new FileInputStream("C:/Users/user/Desktop/testxml/chalmersjson.json");
        
        Resource res = fromJsontoResource(inputStream); 
        // The stream is closed once parsing has finished reading it, before the conversion to XML
        // starts.
        inputStream.close();
        String xmlText = ResourceToXml(res);
        System.out.println(xmlText);
        
        
    }
}
