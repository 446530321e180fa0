package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields are read in a fixed order, the order of the nested checks in a(). Moving or inserting
 * a read shifts every later field on the wire.
 */
public class AnimationData extends GruntMessage {

   public List animations;
   public List bones;
   public List resourceCosts;
   public String title;
   public Integer level;
   public Integer maxLevel;
   public Integer experience;
   public Integer cost2;
   public Float originX;
   public Float blendTime;
   public Integer count;
   public Integer cost;
   public Boolean active;
   public Boolean enabled;
   public String description;
   public String author;
   public String mode;
   public List categories;
   public Map blocksByKey;
   public Header header;
   public Appearance appearance;
   public String footer;
   public List rewards;
   public String trailer;

   /**
    * These defaults are what a short stream leaves behind, because reading stops at the first
    * missing marker and later fields are never assigned.
    */
   public AnimationData() {
      this.animations = new ArrayList(0);

      this.bones = new ArrayList(0);
      this.resourceCosts = new ArrayList(0);
      this.title = "";
      this.level = Integer.valueOf(0);
      this.maxLevel = Integer.valueOf(0);
      this.experience = Integer.valueOf(0);
      this.cost2 = Integer.valueOf(0);
      this.originX = Float.valueOf(0.0F);
      this.blendTime = Float.valueOf(0.0F);
      this.count = Integer.valueOf(0);
      this.cost = Integer.valueOf(0);
      this.active = Boolean.valueOf(false);
      this.enabled = Boolean.valueOf(false);
      this.description = "";
      this.author = "";
      this.mode = "None";
      this.categories = new ArrayList(0);
      this.blocksByKey = new HashMap(0);
      this.header = new Header();
      this.appearance = new Appearance();
      this.footer = "";
      this.rewards = new ArrayList(0);
      this.trailer = "";
   }

   // Each field is preceded by a 42 marker; reading stops at the first field whose marker is missing.
   protected void a(GruntInputStream stream, boolean skipMarker) throws IOException {
      // When skipMarker is true, the first field is read without checking for a marker; every
      // later field still needs its own. The available() test comes first, so nothing is read once
      // the stream is empty. A marker that is not 42 has still been consumed, and parsing of this
      // message ends there.
      if(skipMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
         int size = PackingUtils.unpackInt(stream);

         int i = 0;
         Animation2 animation;
         // The default list is replaced even when the count is zero or negative; the loop then
         // adds nothing.
         for(this.animations = new ArrayList(initialCapacity(size, stream)); i < size; this.animations.add(animation)) {
            animation = new Animation2();
            // Passing false makes each element check its own leading marker rather than assuming
            // one.
            animation.a(stream, false);
            ++i;
         }

         if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            // size and i are reused for each list in turn and reset before every loop.
            size = PackingUtils.unpackInt(stream);
            i = 0;

            Bone bone;
            for(this.bones = new ArrayList(initialCapacity(size, stream)); i < size; this.bones.add(bone)) {
               bone = new Bone();
               bone.a(stream, false);
               ++i;
            }

            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
               size = PackingUtils.unpackInt(stream);
               i = 0;

               ResourceCostMessage resourceCost;
               for(this.resourceCosts = new ArrayList(initialCapacity(size, stream)); i < size; this.resourceCosts.add(resourceCost)) {
                  resourceCost = new ResourceCostMessage();
                  resourceCost.a(stream, false);
                  ++i;
               }

               if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                  this.title = PackingUtils.unpackString(stream);
                  if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                     this.level = Integer.valueOf(PackingUtils.unpackInt(stream));
                     if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.maxLevel = Integer.valueOf(PackingUtils.unpackInt(stream));
                        if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                           this.experience = Integer.valueOf(PackingUtils.unpackInt(stream));
                           if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                              this.cost2 = Integer.valueOf(PackingUtils.unpackInt(stream));
                              if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                 this.originX = Float.valueOf(PackingUtils.unpackFloat(stream));
                                 if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    this.blendTime = Float.valueOf(PackingUtils.unpackFloat(stream));
                                    if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                       this.count = Integer.valueOf(PackingUtils.unpackInt(stream));
                                       if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                          this.cost = Integer.valueOf(PackingUtils.unpackInt(stream));
                                          if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                             this.active = Boolean.valueOf(PackingUtils.unpackBoolean(stream));
                                             if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                this.enabled = Boolean.valueOf(PackingUtils.unpackBoolean(stream));
                                                if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                   this.description = PackingUtils.unpackString(stream);
                                                   if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                      this.author = PackingUtils.unpackString(stream);
                                                      if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                         // mode keeps its default "None" unless this marker
                                                         // is present, unlike the other strings, which
                                                         // default to empty.
                                                         this.mode = PackingUtils.unpackString(stream);
                                                         if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                            size = PackingUtils.unpackInt(stream);
                                                            i = 0;

                                                            Category category;
                                                            for(this.categories = new ArrayList(initialCapacity(size, stream)); i < size; this.categories.add(category)) {
                                                               category = new Category();
                                                               category.a(stream, false);
                                                               ++i;
                                                            }

                                                            if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                               size = PackingUtils.unpackInt(stream);
                                                               // The default map is replaced before any entry is
                                                               // read, so a zero count leaves an empty map.
                                                               this.blocksByKey = new HashMap(initialCapacity(size, stream));
                                                               i = 0;

                                                               String key;
                                                               // The key is read before its Block. A repeated key
                                                               // overwrites the earlier entry, so the map can hold
                                                               // fewer entries than the declared count.
                                                               for(Block block; i < size; this.blocksByKey.put(key, block)) {
                                                                  key = PackingUtils.unpackString(stream);
                                                                  block = new Block();
                                                                  block.a(stream, false);
                                                                  ++i;
                                                               }

                                                               if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                  // A fresh Header replaces the constructor's instance
                                                                  // only when this field's marker is present.
                                                                  this.header = new Header();
                                                                  this.header.a(stream, false);
                                                                  if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                     // The same rule applies here: the default Appearance
                                                                     // stays unless its marker is present.
                                                                     this.appearance = new Appearance();
                                                                     this.appearance.a(stream, false);
                                                                     if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                        this.footer = PackingUtils.unpackString(stream);
                                                                        if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                           size = PackingUtils.unpackInt(stream);
                                                                           i = 0;

                                                                           GetFoodPage reward;
                                                                           // Each reward is a GetFoodPage read the same way as
                                                                           // the other element lists.
                                                                           for(this.rewards = new ArrayList(initialCapacity(size, stream)); i < size; this.rewards.add(reward)) {
                                                                              reward = new GetFoodPage();
                                                                              reward.a(stream, false);
                                                                              ++i;
                                                                           }

                                                                           if(stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                                              this.trailer = PackingUtils.unpackString(stream);
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Clamps the declared count to the bytes still available, so a huge count cannot preallocate
    * far beyond the remaining input. A negative count gives 0. For example, a count of 1000000
    * with 40 bytes left gives a capacity of 40. This only sizes the collection; the loop still
    * runs the declared count times.
    */
   private static int initialCapacity(int size, GruntInputStream stream) throws IOException {
      return Math.max(0, Math.min(size, stream.available()));
   }

}
