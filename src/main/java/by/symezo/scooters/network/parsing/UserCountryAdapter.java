/*
 * Gson adapter for y values: JSON null reads and writes as null. Any other token is read as a
 * string and resolved through the a method of y.l. A non-null value is written as the string in
 * its field e.
 */
package by.symezo.scooters.network.parsing;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.synevik.library.o5.y;
import com.synevik.library.pk.k;

import java.io.IOException;

public final class UserCountryAdapter extends TypeAdapter<y> {

	@Override
	public y read(JsonReader reader) throws IOException {
		k.e ( reader, "reader" );
		if ( reader.peek () == JsonToken.NULL ) {
			reader.nextNull ();
			return null;
		} else {
			y.a companion = y.l;
			String text = reader.nextString ();
			k.d ( text, "reader.nextString()" );
			return companion.a ( text );
		}
	}

	@Override
	public void write(JsonWriter writer, y value) throws IOException {
		k.e ( writer, "writer" );
		if ( value == null ) {
			writer.nullValue ();
		} else {
			writer.value ( value.e );
		}
	}

}
