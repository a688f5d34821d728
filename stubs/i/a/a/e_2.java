// Stand-in for the shrunk JSON parser: handed on to json-simple's JSONParser, so an object
// parses to a Map.
package i.a.a;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class e_2 {
    public Object a(String text) throws ParseException {
        return new JSONParser().parse(text);
    }
}
