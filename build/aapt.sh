#!/bin/bash
# Compiles the app's Android resources together with the resources of every AAR
# dependency using Debian's aapt (v1), for Robolectric (binary resources mode).
#
#   build/aapt.sh <basedir> <target-dir>
#
# Input : <target>/aar-files.txt  (written by maven-dependency-plugin:build-classpath,
#                                   includeTypes=aar, ':'-separated, Maven class-path order)
#         src/main/java/com/beldara/mxtool/R.java  the committed R class: every resource the app
#                                   defines is pinned to the id it gives (public.xml derived here)
# Output: <target>/resources.ap_                  resources.arsc + compiled manifest/xml + raw files
#         <target>/generated-sources/aapt/...     R.java of every library package (NOT the app's)
#         <target>/classes/...                    classes.jar (+ libs/*.jar) of every AAR, unpacked
#         <target>/test-classes/com/android/tools/test_config.properties  (read by Robolectric)
#
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
export LC_ALL=C

base=$(cd "$1" && pwd)
target=$2
mkdir -p "$target"
target=$(cd "$target" && pwd)

app_pkg=com.beldara.mxtool
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
app_res=$base/src/main/res

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

work=$target/aapt
gen_out=$target/generated-sources/aapt
rm -rf "$work" "$gen_out"
mkdir -p "$work/aar" "$work/res" "$work/gen" "$work/prepass" "$work/anchors/values" "$gen_out" "$target/classes"

# Rewrites aapt2-only syntax found in AndroidX/Material AARs into what aapt v1 accepts.
fix_res() {
  local src=$1 dst=$2
  cp -r "$src" "$dst"
  # drop configurations that need a newer framework than API 29 (-v30, -v31, ...)
  find "$dst" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$dst" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # aapt v1 does not resolve forward @id references inside one file
  find "$dst" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' \) -print0 \
    | xargs -0 -r sed -i -E 's#="@id/#="@+id/#g'
}

lib_res_args=()
extra_pkgs=()
IFS=: read -r -a aars < <(tr -d '\n' < "$target/aar-files.txt"; echo)
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # classes of the AAR go straight into target/classes so javac and surefire see them
  # (2>/dev/null: unzip's "excluded filename not matched" noise for jars without META-INF)
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
  fi
  for lib in "$dir"/libs/*.jar; do
    [ -f "$lib" ] || continue
    unzip -qq -o "$lib" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
  done
  # a library whose R.txt is not empty has code that references <pkg>.R
  if [ -s "$dir/R.txt" ]; then
    extra_pkgs+=("$pkg")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_res "$dir/res" "$work/res/$name"
    lib_res_args+=(-S "$work/res/$name")
  fi
done

extra_args=()
[ ${#extra_pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${extra_pkgs[*]}")")

# --- type anchors -------------------------------------------------------------------------
# aapt v1 aborts with "First type is not attr!" unless type id 0x01 is attr or empty, and it
# gives every type that has no <public> entry the lowest free type id. So when R.java puts
# attr at 0x03 (aapt2 numbering), every other type must be pinned too: find all types with a
# link without pins, then pin one entry of each type that R.java does not.
aapt package -f --auto-add-overlay -M "$manifest" -S "$app_res" "${lib_res_args[@]}" \
  -I "$framework" -F "$work/prepass/table.ap_"
aapt dump resources "$work/prepass/table.ap_" \
  | sed -n -E 's#^ *spec resource 0x7f[0-9a-f]{6} [^:]+:([^/]+)/(.*): flags=.*#\1 \2#p' > "$work/prepass/names.txt"
awk '!seen[$1]++' "$work/prepass/names.txt" > "$work/prepass/types.txt"   # "<type> <first entry name>"

app_r_rel=${app_pkg//.//}/R.java
committed=$base/src/main/java/$app_r_rel
norm() { # prints class.field=value for every scalar int field of an R.java
  awk '/static final class/ { for (i = 1; i <= NF; i++) if ($i == "class") { c = $(i + 1); sub(/\{.*/, "", c) } }
       /static final int [A-Za-z_0-9]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
         line = $0; sub(/.*static final int /, "", line); gsub(/[ ;]/, "", line); print c "." line }' "$1" | sort -t= -k1,1
}
norm "$committed" > "$work/r-committed.txt"

# Derive the <public> pins from the committed R.java: every R field whose resource exists
# (ids are also declared, see ids note below).
mkdir -p "$work/public-from-r/values"
awk -v pub="$work/public-from-r/values/public.xml" -v skipped="$work/r-skipped.txt" '
  FNR == NR { k = $2; gsub(/[.:-]/, "_", k); real[$1 "." k] = $2; next }
  { split($0, kv, "="); split(kv[1], tf, "."); t = tf[1]; f = tf[2]; id = tolower(kv[2])
    if (t == "styleable" || id !~ /^0x7f/) next
    if (substr(id, 5, 2) == "01" && t != "attr") { print t "." f " " id " (aapt v1: only attr may use type id 0x01)" > skipped; next }
    if (t == "id") { ids[++n] = f; print "  <public type=\"id\" name=\"" f "\" id=\"" id "\"/>" > pub ".body"; next }
    if (!((t "." f) in real)) { print t "." f " " id " (no such resource)" > skipped; next }
    print "  <public type=\"" t "\" name=\"" real[t "." f] "\" id=\"" id "\"/>" > pub ".body" }
  END { for (i = 1; i <= n; i++) print "  <item type=\"id\" name=\"" ids[i] "\"/>" > pub ".ids" }
' "$work/prepass/names.txt" "$work/r-committed.txt"
touch "$work/public-from-r/values/public.xml.body" "$work/public-from-r/values/public.xml.ids" "$work/r-skipped.txt"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$work/public-from-r/values/public.xml.body"; echo '</resources>'; } > "$work/public-from-r/values/public.xml"
# ids pinned by <public> must be declared in values: "@+id/x" in a layout is compiled too late
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$work/public-from-r/values/public.xml.ids"; echo '</resources>'; } > "$work/public-from-r/values/ids.xml"
rm -f "$work/public-from-r/values/"*.body "$work/public-from-r/values/"*.ids
echo "aapt.sh: $(grep -c '<public' "$work/public-from-r/values/public.xml") pins from R.java, $(wc -l < "$work/r-skipped.txt") fields skipped (target/aapt/r-skipped.txt)"

tr '\n' ' ' < "$work/public-from-r/values/public.xml" | grep -o '<public [^>]*>' \
  | awk '{ t = ""; i = "";
           if (match($0, /type="[^"]*"/)) t = substr($0, RSTART + 6, RLENGTH - 7);
           if (match($0, /id="0x7f[0-9a-fA-F][0-9a-fA-F]/)) i = tolower(substr($0, RSTART + 8, 2));
           if (t != "" && i != "") print t, i }' | sort -u > "$work/pinned-types.txt"  # "<type> <hex id>"
if awk '$2 == "01" && $1 != "attr" { bad = 1; print "aapt.sh: R.java puts type " $1 " at 0x7f01: aapt v1 only allows attr (or nothing) there (\"First type is not attr!\"); give " $1 " another type id in R.java" > "/dev/stderr" } END { exit !bad }' "$work/pinned-types.txt"; then
  exit 1
fi
awk -v out="$work/anchors/values/public.xml" '
  function hex(h,   i, v) { v = 0; for (i = 1; i <= length(h); i++) v = v * 16 + index("0123456789abcdef", substr(h, i, 1)) - 1; return v }
  FNR == NR { pinned[$1] = 1; used[hex($2)] = 1; next }
  { types[++n] = $1; first[$1] = $2 }
  END {
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > out
    if (!("attr" in pinned) && ("attr" in first) && !(1 in used)) { used[1] = 1; printf "  <public type=\"attr\" name=\"%s\" id=\"0x7f010000\"/>\n", first["attr"] > out; pinned["attr"] = 1 }
    next_id = 2
    for (k = 1; k <= n; k++) {
      t = types[k]; if (t in pinned) continue
      while (next_id in used) next_id++
      used[next_id] = 1
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", t, first[t], next_id > out
    }
    print "</resources>" > out
  }' "$work/pinned-types.txt" "$work/prepass/types.txt"

# -S order = priority: the app first, then the anchors, then the AARs in Maven class-path order.
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$app_res" -S "$work/public-from-r" -S "$work/anchors" "${lib_res_args[@]}" \
  -I "$framework" \
  -J "$work/gen" \
  "${extra_args[@]}" \
  -F "$target/resources.ap_"

# The app's own R class is the committed, hand-written one: check it against aapt's, then drop aapt's.
# A disagreeing or missing field fails the build if the app's sources use it, else it is a warning.
norm "$work/gen/$app_r_rel" > "$work/r-aapt.txt"
grep -rhoE --include='*.java' --include='*.kt' '(^|[^A-Za-z0-9_.])R\.[a-z]+\.[A-Za-z0-9_]+' "$base/src" \
  | sed -E 's/^[^R]*R\.//' | sort -u > "$work/r-used.txt" || true
join -t= -j1 -a1 -e MISSING -o 0,1.2,2.2 "$work/r-committed.txt" "$work/r-aapt.txt" \
  | awk -F= 'tolower($2) != tolower($3)' > "$work/r-disagree.txt"
bad=$(cut -d= -f1 "$work/r-disagree.txt" | grep -Fxf "$work/r-used.txt" || true)
if [ -s "$work/r-disagree.txt" ]; then
  echo "aapt.sh: WARNING: $(wc -l < "$work/r-disagree.txt") fields of committed R.java disagree with the resource table (target/aapt/r-disagree.txt: field=committed=aapt)" >&2
fi
if [ -n "$bad" ]; then
  echo "aapt.sh: committed R.java disagrees with the resource table for fields the sources use (field=committed=aapt):" >&2
  grep -F -f <(echo "$bad" | sed 's/$/=/') "$work/r-disagree.txt" >&2; exit 1
fi
rm -f "$work/gen/$app_r_rel"
cp -r "$work/gen/." "$gen_out/"

# Robolectric reads this from the test class path (same file AGP writes for unit tests;
# Robolectric 4.18.1 reads only these three keys).
props_dir=$target/test-classes/com/android/tools
mkdir -p "$props_dir"
cat > "$props_dir/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF
echo "aapt.sh: linked ${#aars[@]} AARs, R for ${#extra_pkgs[@]} library packages, anchored types: $(grep -o 'type="[^"]*"' "$work/anchors/values/public.xml" | cut -d'"' -f2 | tr '\n' ' ')-> $target/resources.ap_"
