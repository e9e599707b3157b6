/*
 * Gson adapter that writes a z constant as the language of its field e, and reads it back by
 * searching z's constants for that language, with JSON null mapping to null both ways.
 */
package by.symezo.scooters.network.parsing;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.synevik.library.o5.z;
import com.synevik.library.pk.k;

import java.io.IOException;

public final class UserLocaleAdapter extends TypeAdapter<z> {

	@Override
	public z read(JsonReader reader) throws IOException {
		k.e ( reader, "reader" );
		if ( reader.peek () == JsonToken.NULL ) {
			reader.nextNull ();
			return null;
		} else {
			String text = reader.nextString ();
			k.d ( text, "reader.nextString()" );
			// Look up the entry whose locale language matches the given code
			for ( z locale : z.values () ) {
				if ( k.a ( locale.e.getLanguage (), text ) ) {
					return locale;
				}
			}
			// Text that matches no constant yields null rather than an error. If two constants
			// share a language, the first declared always wins, so writing the second and reading
			// it back returns the first.
			return null;
		}
	}

	@Override
	public void write(JsonWriter writer, z value) throws IOException {
		k.e ( writer, "writer" );
		if ( value == null ) {
			writer.nullValue ();
		} else {
			String language = value.e.getLanguage ();
			writer.value ( language );
		}
	}

}
