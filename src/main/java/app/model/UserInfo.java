/*
 * Four-field struct (gender, age, id, source) that reads and writes itself through one of two
 * schemes, picked by the protocol's scheme class. The standard scheme writes tagged fields and, on
 * read, skips unknown or mistyped ones. The tuple scheme writes a 4-bit presence mask, then the
 * present values in field order. Presence means non-null for the three reference fields and bit 0
 * of setBits for the primitive age. The static block registers both scheme factories and the field
 * metadata before any read or write.
 */
package app.model;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class UserInfo
  implements Serializable, Cloneable, Struct<UserInfo, UserInfo.Field2>
{
  private static final StructDesc STRUCT_DESC = new StructDesc("UserInfo");
  /**
   * Each descriptor holds name, wire type code and field id; the type codes match those the
   * standard reader checks, 8 for the int fields and 11 for the strings.
   */
  private static final FieldDesc GENDER_FIELD_DESC = new FieldDesc("gender", (byte)8, (short)1);
  private static final FieldDesc AGE_FIELD_DESC = new FieldDesc("age", (byte)8, (short)2);
  private static final FieldDesc ID_FIELD_DESC = new FieldDesc("id", (byte)11, (short)3);
  private static final FieldDesc SOURCE_FIELD_DESC = new FieldDesc("source", (byte)11, (short)4);
  /**
   * Keyed by scheme class; read and write look up the protocol's scheme class here, and only the
   * two classes put in the static block are present.
   */
  private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends Scheme>, SchemeFactory>();
  public static final Map<Field2, FieldMeta> METADATA_MAP;
  public Gender gender;
  public int age;
  public String id;
  public String source;
  /**
   * Bit 0 is the is-set flag for age, since an int cannot be null; the other fields use null
   * instead.
   */
  private byte setBits = 0;
  
  private Field2[] optionalFields = { UserInfo.Field2.GENDER, UserInfo.Field2.AGE, UserInfo.Field2.ID, UserInfo.Field2.SOURCE };
  /**
   * Returns this for chaining; passing null leaves gender unset.
   */
  public UserInfo setGender(Gender gender)
  {
    this.gender = gender;
    return this;
  }
  
  public boolean isAgeSet() {
	  return BitUtil.isSet(setBits, 0);
  }
  
  public boolean isIdSet() {
	    return this.id != null;
  }
  
  public boolean isSourceSet() { 
	  return this.source != null;
  }
  
  /**
   * Only set fields are printed, and first decides whether a comma separator is needed. Example:
   * gender unset, age 30 set, id "a" set, source unset gives UserInfo(age:30, id:a).
   */
  public String toString()
  {
    StringBuilder builder = new StringBuilder("UserInfo(");
    boolean first = true;
    if (isGenderSet())
    {
      builder.append("gender:");
      if (this.gender == null) {
        builder.append("null");
      } else {
        builder.append(this.gender);
      }
	  first = false;
	}
	if (isAgeSet())
	{
	  if (!first) {
	    builder.append(", ");
	  }
	  builder.append("age:");
	  builder.append(this.age);
	  first = false;
	}
	if (isIdSet())
	{
	  if (!first) {
	    builder.append(", ");
	  }
	  builder.append("id:");
	  if (this.id == null) {
	    builder.append("null");
	  } else {
	    builder.append(this.id);
	  }
	  first = false;
	}
	if (isSourceSet())
	{
	  if (!first) {
	    builder.append(", ");
	  }
	  builder.append("source:");
	  if (this.source == null) {
	    builder.append("null");
	  } else {
	    builder.append(this.source);
	  }
	  first = false;
	}
	builder.append(")");
    return builder.toString();
  }
  
  public boolean isGenderSet()
  {
    return this.gender != null;
  }
  
  /**
   * The only place the age bit changes; setAge and both scheme readers call it with true.
   */
  public void setAgeIsSet(boolean value)
  {
    this.setBits = BitUtil.setBit(this.setBits, 0, value);
  }
  
  /**
   * Passing true changes nothing, because presence of id follows from the value itself; false
   * drops the value.
   */
  public void setIdIsSet(boolean value)
  {
    if (!value) {
      this.id = null;
    }
  }
  
  public void setSourceIsSet(boolean value)
  {
    if (!value) {
      this.source = null;
    }
  }
  
  public void setGenderIsSet(boolean value)
  {
    if (!value) {
      this.gender = null;
    }
  }
  
  public UserInfo setSource(String source)
  {
    this.source = source;
    return this;
  }
  
  /**
   * Marks age set even for 0, which is how a zero age is told apart from no age.
   */
  public UserInfo setAge(int age)
  {
    this.age = age;
    setAgeIsSet(true);
    return this;
  }
  
  /**
   * Each getScheme call creates a new scheme instance, so no scheme state is kept between calls.
   */
  @Override
  public void read(Protocol protocol) throws SerializationException
  {
    SCHEME_FACTORIES.get(protocol.getSchemeClass()).getScheme().read(protocol, this);
  }
  
  public UserInfo setId(String id)
  {
    this.id = id;
    return this;
  }
  
  @Override
  public void write(Protocol protocol) throws SerializationException
  {
    SCHEME_FACTORIES.get(protocol.getSchemeClass()).getScheme().write(protocol, this);
  }
  
  public void validate() throws SerializationException {}
  
  /**
   * Runs once at class load, so both factories and METADATA_MAP exist before any read or write;
   * the metadata is also handed to FieldMeta with the class.
   */
  static
  {
    SCHEME_FACTORIES.put(StandardScheme.class, new UserInfoStandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new UserInfoTupleSchemeFactory());
    // EnumMap keeps entries in Field2 declaration order; the map is wrapped unmodifiable before
    // being published.
    EnumMap metaMap = new EnumMap(UserInfo.Field2.class);
    metaMap.put(UserInfo.Field2.GENDER, new FieldMeta("gender", (byte)2, new StructMeta((byte)16, Gender.class)));
    metaMap.put(UserInfo.Field2.AGE, new FieldMeta("age", (byte)2, new ValueMeta((byte)8)));
    metaMap.put(UserInfo.Field2.ID, new FieldMeta("id", (byte)2, new ValueMeta((byte)11)));
    metaMap.put(UserInfo.Field2.SOURCE, new FieldMeta("source", (byte)2, new ValueMeta((byte)11)));
    METADATA_MAP = Collections.unmodifiableMap(metaMap);
    FieldMeta.addStructMetaData(UserInfo.class, METADATA_MAP);
  }
  
  private static class UserInfoStandardScheme
    extends StandardScheme
  {
    /**
     * Both Struct overloads cast and forward to the UserInfo versions; a struct of another class
     * fails the cast.
     */
    @Override
    public void read(Protocol protocol, Struct struct)
      throws SerializationException
    {
      read(protocol, (UserInfo)struct);
    }
    
    @Override
    public void write(Protocol protocol, Struct struct)
      throws SerializationException
    {
      write(protocol, (UserInfo)struct);
    }
    
    public void read(Protocol protocol, UserInfo info)
      throws SerializationException
    {
      // Fields are dispatched by id, so their order on the wire does not matter.
      protocol.readStructBegin();
      for (;;)
      {
        FieldDesc fieldDesc = protocol.readFieldBegin();
        // A field type of 0 marks the end of the struct.
        if (fieldDesc.type == 0) {
          break;
        }
        // A known id with an unexpected type is skipped like an unknown id, so the member keeps
        // its prior value. Example: id 2 arriving with type 11 is skipped and age stays unset.
        switch (fieldDesc.id)
        {
        default: 
          SkipUtil.skip(protocol, fieldDesc.type);
          break;
        case 4: 
          if (fieldDesc.type == 11)
          {
            info.source = protocol.readString();
            info.setSourceIsSet(true);
          }
          else
          {
            SkipUtil.skip(protocol, fieldDesc.type);
          }
          break;
        case 3: 
          if (fieldDesc.type == 11)
          {
            info.id = protocol.readString();
            info.setIdIsSet(true);
          }
          else
          {
            SkipUtil.skip(protocol, fieldDesc.type);
          }
          break;
        case 2: 
          if (fieldDesc.type == 8)
          {
            info.age = protocol.readI32();
            info.setAgeIsSet(true);
          }
          else
          {
            SkipUtil.skip(protocol, fieldDesc.type);
          }
          break;
        case 1: 
          if (fieldDesc.type == 8)
          {
            // The lookup result is stored as is; setGenderIsSet(true) does not alter it, so
            // presence then depends on whether the lookup returned non-null.
            info.gender = Gender.findByValue(protocol.readI32());
            info.setGenderIsSet(true);
          }
          else
          {
            SkipUtil.skip(protocol, fieldDesc.type);
          }
          break;
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // The validate body is empty, so this call currently imposes no required fields.
      info.validate();
    }
    
    /**
     * Validates first, writes each present field after its descriptor, then a stop marker that
     * ends the struct for the reader.
     */
    public void write(Protocol protocol, UserInfo info)
      throws SerializationException
    {
      info.validate();
      
      protocol.writeStructBegin(UserInfo.STRUCT_DESC);
      if ((info.gender != null) && (info.isGenderSet()))
      {
        protocol.writeFieldBegin(UserInfo.GENDER_FIELD_DESC);
        protocol.writeI32(info.gender.getValue());
        protocol.writeFieldEnd();
      }
      // Age is written whenever its bit is set, including a value of 0.
      if (info.isAgeSet())
      {
        protocol.writeFieldBegin(UserInfo.AGE_FIELD_DESC);
        protocol.writeI32(info.age);
        protocol.writeFieldEnd();
      }
      if ((info.id != null) && (info.isIdSet()))
      {
        protocol.writeFieldBegin(UserInfo.ID_FIELD_DESC);
        protocol.writeString(info.id);
        protocol.writeFieldEnd();
      }
      if ((info.source != null) && (info.isSourceSet()))
      {
        protocol.writeFieldBegin(UserInfo.SOURCE_FIELD_DESC);
        protocol.writeString(info.source);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }
  
  private static class UserInfoStandardSchemeFactory
    implements SchemeFactory
  {
    /**
     * Returns a new scheme each time; getScheme just forwards here.
     */
    public UserInfo.UserInfoStandardScheme createScheme()
    {
      return new UserInfo.UserInfoStandardScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return createScheme();
    }
  }
  
  /**
   * Compact form with no field headers: the writer and reader must agree on bit positions and
   * value order. The protocol must be a TupleProtocol, or the cast fails.
   */
  private static class UserInfoTupleScheme
    extends TupleScheme<UserInfo>
  {
    @Override
    public void write(Protocol protocol, UserInfo info)
      throws SerializationException
    {
      TupleProtocol tuple = (TupleProtocol)protocol;
      // Bits 0 to 3 mark gender, age, id and source. Example: only age and id set gives bits 1 and
      // 2, then the age int and the id string.
      BitSet present = new BitSet();
      if (info.isGenderSet()) {
        present.set(0);
      }
      if (info.isAgeSet()) {
        present.set(1);
      }
      if (info.isIdSet()) {
        present.set(2);
      }
      if (info.isSourceSet()) {
        present.set(3);
      }
      tuple.writeBitSet(present, 4);
      if (info.isGenderSet()) {
        tuple.writeI32(info.gender.getValue());
      }
      if (info.isAgeSet()) {
        tuple.writeI32(info.age);
      }
      if (info.isIdSet()) {
        tuple.writeString(info.id);
      }
      if (info.isSourceSet()) {
        tuple.writeString(info.source);
      }
    }
    
    @Override
    public void read(Protocol protocol, UserInfo info)
      throws SerializationException
    {
      TupleProtocol tuple = (TupleProtocol)protocol;
      // Reads values in the same order the writer used; fields whose bit is clear are left as they
      // were on info.
      BitSet present = tuple.readBitSet(4);
      if (present.get(0))
      {
        info.gender = Gender.findByValue(tuple.readI32());
        info.setGenderIsSet(true);
      }
      if (present.get(1))
      {
        info.age = tuple.readI32();
        info.setAgeIsSet(true);
      }
      if (present.get(2))
      {
        info.id = tuple.readString();
        info.setIdIsSet(true);
      }
      if (present.get(3))
      {
        info.source = tuple.readString();
        info.setSourceIsSet(true);
      }
    }
  }
  
  private static class UserInfoTupleSchemeFactory
    implements SchemeFactory
  {
    public UserInfo.UserInfoTupleScheme createScheme()
    {
      return new UserInfo.UserInfoTupleScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return createScheme();
    }
  }
  
  /**
   * Ties each field to its wire id and name; the ids match the descriptors and the standard
   * reader's switch cases.
   */
  public static enum Field2
    implements Field
  {
    GENDER((short)1, "gender"),  AGE((short)2, "age"),  ID((short)3, "id"),  SOURCE((short)4, "source");
    
    /**
     * Name-to-constant index, filled once by the static block below with the lowercase field
     * names.
     */
    private static final Map<String, Field2> NAME_MAP = new HashMap<String, Field2>();
    private final short thriftId;
    private final String fieldName;
    
    static
    {
      for (Field2 field : EnumSet.allOf(Field2.class)) {
        NAME_MAP.put(field.getFieldName(), field);
      }
    }
    
    private Field2(short thriftId, String fieldName)
    {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }
    
    @Override
    public short getThriftFieldId()
    {
      return this.thriftId;
    }
    
    public String getFieldName()
    {
      return this.fieldName;
    }
  }
}
