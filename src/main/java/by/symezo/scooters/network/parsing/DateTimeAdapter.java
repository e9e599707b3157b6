/*
 * Gson adapter that reads JSON strings into Joda DateTime values through the parser and settings
 * held by formatter, and writes them with the same formatter, with JSON null mapping to null both
 * ways. Reading parses the text into a bucket and gets millis from it. It then takes the zone from
 * a parsed offset or a parsed zone, and applies formatter.f when set. Text that is rejected or not
 * fully consumed ends in IllegalArgumentException.
 */
package by.symezo.scooters.network.parsing;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.synevik.library.gm.a;
import com.synevik.library.gm.c;
import com.synevik.library.lm.b;
import com.synevik.library.lm.d;
import com.synevik.library.lm.h;
import com.synevik.library.lm.i;
import com.synevik.library.lm.j;
import com.synevik.library.pk.k;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class DateTimeAdapter extends TypeAdapter<DateTime> {

	public final b formatter = i.E;

	@SuppressWarnings ( "ConstantConditions" )
	@Override
	public DateTime read(JsonReader reader) throws IOException {
		k.e ( reader, "reader" );
		if ( reader.peek () == JsonToken.NULL ) {
			reader.nextNull ();
			return null;
		} else {
			var text = reader.nextString ();

			j parser = formatter.b;
			// A formatter with no parser in formatter.b cannot read, so this fails at once instead
			// of returning a value.
			if ( parser == null ) {
				throw new UnsupportedOperationException ( "Parsing not supported" );
			} else {
				a chrono = ( formatter.f ( null ) );
				var bucket = new d ( 0L, chrono, formatter.c_3, formatter.g_3, formatter.h_3 );
				int newPos = parser.j ( bucket, text, 0 );
				// A negative result means failure, with the stop position stored as its bitwise
				// complement. A non-negative result shorter than the text means trailing
				// characters were left unparsed. Both cases fall through to the exception below.
				if ( newPos >= 0 ) {
					if ( newPos >= text.length () ) {
						long millis = bucket.b ( true, text );
						if ( formatter.d && bucket.h != null ) {
							int parsedOffset = bucket.h;
							// The offset is in milliseconds and must stay under one day: 86399999
							// is one short of 86400000. So +7200000 passes, and printOffset names
							// it "+02:00".
							if ( parsedOffset < -86399999 || parsedOffset > 86399999 ) {
								throw new IllegalArgumentException (
										com.synevik.library.ba.a.l ( "Millis out of range: ", parsedOffset ) );
							}
							DateTimeZone parsedZone = DateTimeZone.fixedOffsetZone (
									DateTimeZone.printOffset ( parsedOffset ), parsedOffset );
							chrono = chrono.M ( parsedZone );
						} else if ( bucket.g != null ) {
							chrono = chrono.M ( bucket.g );
						}

						DateTime dt = new DateTime ( millis, chrono );
						if ( formatter.f != null ) {
							a chrono2 = c.a ( dt.getChronology ().M ( formatter.f ) );
							if ( chrono2 != dt.getChronology () ) {
								dt = new DateTime ( dt.getMillis (), chrono2 );
							}
						}

						return dt;
					}
				} else {
					// Undoes the complement to get the index where parsing stopped, e.g. -6
					// becomes 5.
					newPos = ~newPos;
				}

				throw new IllegalArgumentException ( h.c ( text, newPos ) );
			}


		}
	}

	@Override
	public void write(JsonWriter writer, DateTime value) throws IOException {
		k.e ( writer, "writer" );
		if ( value == null ) {
			writer.nullValue ();
		} else {
			var formatter = this.formatter;
			writer.value ( formatter == null ? value.toString () : formatter.c ( value ) );
		}
	}

}
