/*
 * Carries a map element's id, location (latitude, longitude, map name), label and map type in two
 * wire layouts. The stream constructor picks the layout from a leading marker byte and then calls
 * readData for the tagged layout or readLegacyData for the V1 layout. writeData and writeDataV1
 * write the two layouts in the same field order that the matching readers expect. The public
 * fields at the bottom hold defaults, which remain whenever input ends early.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class MapElementLocationChangeMessage extends GruntMessage {
   /**
    * Same string that both constructors pass to the superclass as the message name.
    */
   private static final String messageName = "MapElementLocationChange1";


   public MapElementLocationChangeMessage() {
      super("MapElementLocationChange1");
   }

   public MapElementLocationChangeMessage(GruntInputStream inputStream) throws IOException {
      super("MapElementLocationChange1", inputStream);
      // An empty stream yields a V1 message with every field at its default.
      if (inputStream.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
         int code = inputStream.read();
         if (code == 42) {
            // Reading stops at the first nonzero byte. In that case neither the version nor any
            // field is set, and no error is raised.
            if (inputStream.read() == 0 && inputStream.read() == 0 && inputStream.read() == 0) {
               this.setVersion(GruntVersion.V1);
               // The flag is true because the marker has already been consumed, so the legacy
               // reader skips its first marker check.
               this.readLegacyData(inputStream, true);
            }
         } else {
            if (code != 43) {
               // Any other leading byte fails with an unchecked exception rather than an
               // IOException.
               throw new RuntimeException("Incompatable grunt version \'" + code + "\'");
            }

            this.readData(inputStream);
         }
      }

   }

   protected void readData(GruntInputStream inputStream) throws IOException {
      if (inputStream.available() != 0) {
         // Fields come in a fixed order, each guarded by available() and checked by shouldReadNext
         // against tag 16. READ unpacks the field, RETURN stops parsing and leaves the remaining
         // fields at their defaults, and any other outcome skips to the next field.
         switch(this.shouldReadNext(16, inputStream)) {
            case READ:
               this.mapElementId = PackingUtils.unpackString(inputStream);
               break;
            case RETURN:
               return;
            default:
               break;
         }
      }

      if (inputStream.available() != 0) {
         switch(this.shouldReadNext(16, inputStream)) {
            case READ:
               // The location is a nested group bracketed by enterGroup and exitGroup. A fresh
               // LocationMessage is created, so any inner field missing from the stream keeps
               // LocationMessage's default.
               inputStream.enterGroup();
               this.location = new LocationMessage();
               if (inputStream.available() != 0) {
                  switch(this.shouldReadNext(16, inputStream)) {
                     case READ:
                        this.location.latitude = PackingUtils.unpackFloat(inputStream);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                  }
               }

               if (inputStream.available() != 0) {
                  switch(this.shouldReadNext(16, inputStream)) {
                     case READ:
                        this.location.longitude = PackingUtils.unpackFloat(inputStream);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                  }
               }

               if (inputStream.available() != 0) {
                  switch(this.shouldReadNext(16, inputStream)) {
                     case READ:
                        this.location.mapName = PackingUtils.unpackString(inputStream);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                  }
               }

               inputStream.exitGroup();
               break;
            case RETURN:
               return;
            default:
               break;
         }
      }

      if (inputStream.available() != 0) {
         switch(this.shouldReadNext(16, inputStream)) {
            case READ:
               this.label = PackingUtils.unpackString(inputStream);
               break;
            case RETURN:
               return;
            default:
               break;
         }
      }

      if (inputStream.available() != 0) {
         // No RETURN case is needed here because nothing follows the last field.
         switch(this.shouldReadNext(16, inputStream)) {
            case READ:
               this.mapType = PackingUtils.unpackString(inputStream);
               break;
            default:
               break;
         }
      }

   }

   protected void readLegacyData(GruntInputStream inputStream, boolean ignoreDeferredRecords) throws IOException {
      // Each V1 field is preceded by a packed int 42, and the fields are nested, so the first
      // missing or different marker stops every later read. A different marker is still consumed.
      // When the flag is true, the first marker is neither read nor checked.
      if (ignoreDeferredRecords || inputStream.available() != 0 && PackingUtils.unpackInt(inputStream) == 42) {
         this.mapElementId = PackingUtils.unpackString(inputStream);
         if (inputStream.available() != 0 && PackingUtils.unpackInt(inputStream) == 42) {
            this.location = new LocationMessage();
            // The location delegates to LocationMessage's own V1 reader.
            this.location.readFieldsV1(inputStream, false);
            if (inputStream.available() != 0 && PackingUtils.unpackInt(inputStream) == 42) {
               this.label = PackingUtils.unpackString(inputStream);
               if (inputStream.available() != 0 && PackingUtils.unpackInt(inputStream) == 42) {
                  this.mapType = PackingUtils.unpackString(inputStream);
               }
            }
         }
      }

   }

   @Override
   public void writeData(GruntOutputStream outputStream) throws IOException {
      // Tag 16 precedes each field, and the location is wrapped in a group, matching readData's
      // order. location must not be null.
      outputStream.write(16);
      PackingUtils.packString(outputStream, this.mapElementId);
      outputStream.write(16);
      outputStream.enterGroup();
      outputStream.write(16);
      PackingUtils.packFloat(outputStream, this.location.latitude);
      outputStream.write(16);
      PackingUtils.packFloat(outputStream, this.location.longitude);
      outputStream.write(16);
      PackingUtils.packString(outputStream, this.location.mapName);
      outputStream.exitGroup();
      outputStream.write(16);
      PackingUtils.packString(outputStream, this.label);
      outputStream.write(16);
      PackingUtils.packString(outputStream, this.mapType);
   }

   @Override
   public void writeDataV1(GruntOutputStream outputStream) throws IOException {
      // A packed int 42 precedes each of the four fields, mirroring readLegacyData; the location
      // writes itself.
      PackingUtils.packInt(outputStream, 42);
      PackingUtils.packString(outputStream, this.mapElementId);
      PackingUtils.packInt(outputStream, 42);
      this.location.writeDataV1(outputStream);
      PackingUtils.packInt(outputStream, 42);
      PackingUtils.packString(outputStream, this.label);
      PackingUtils.packInt(outputStream, 42);
      PackingUtils.packString(outputStream, this.mapType);
   }

   /**
    * Defaults are an empty id and label, a new LocationMessage and map type "map"; a reader that
    * stops early leaves them in place.
    */
   public String mapElementId = "";
   public LocationMessage location = new LocationMessage();
   public String label = "";
   public String mapType = "map";
}
