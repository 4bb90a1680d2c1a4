#!/bin/bash
# Prepare AndroidX AARs for a plain Maven build (run by exec-maven-plugin at generate-sources,
# after maven-dependency-plugin copied the AARs to target/aars/{main,test}):
#  - unzip each AAR's classes.jar and libs/*.jar CONTENTS into target/classes (compile scope) or
#    target/test-classes (test scope), so kotlinc, javac and surefire all see them (incl. the
#    META-INF/*.kotlin_module files Kotlin needs for top-level functions);
#  - stage each AAR's res/ (patched by res-filter.py for Debian's API-29 aapt) and run ONE aapt
#    package call that yields R.java for the app and for every library whose R.txt is non-empty,
#    plus target/resources.ap_ (android_resource_apk for Robolectric).
# Usage: aar-prep.sh <target-dir> <framework-res.apk>
set -euo pipefail
T=$1; FW=$2
BASE=$(cd "$T/.." && pwd)
X=$T/aar            # exploded AARs
STAGE=$T/aar-res    # patched copies of AAR res dirs
rm -rf "$X" "$STAGE" "$T/generated-sources/r"
mkdir -p "$X" "$STAGE" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=(); pkgs=(); n=0
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    n=$((n+1))
    name=$(basename "$aar" .aar)
    d=$X/$name
    # unzip exits 11 when an optional member (libs/*.jar, res/*, R.txt) is absent
    unzip -qq -o "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? -eq 11 ]
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' -d "$dest" 2>/dev/null || [ $? -eq 11 ]
    done
    # a library needs its own R class when its R.txt lists anything (R is not in classes.jar)
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$STAGE/$name"
      res_args+=(-S "$STAGE/$name")
    fi
  done
done

# the app's own res is staged too: its API-30 attributes (canTakeScreenshot) are dropped for aapt
cp -r "$BASE/src/main/res" "$STAGE/_app"
# make AAR resources linkable by aapt 10 against framework-res API 29 (prints what it drops)
# and write target/aapt/AndroidManifest.xml: the real manifest minus what aapt cannot link
# (test_config.properties points Robolectric at the real one)
python3 "$BASE/tools/res-filter.py" "$FW" "$STAGE" "$BASE/src/main/AndroidManifest.xml" "$T/aapt/AndroidManifest.xml"

# assets: the PaddleOCR stand-in's models (stubs/sdk/com/paddle/ocr) are Debian's tesseract data,
# under the asset names the app loads; left out when tesseract-ocr-eng/-chi-sim are not installed
TD=/usr/share/tesseract-ocr/5/tessdata; assets=()
rm -rf "$T/assets"
if [ -e $TD/eng.traineddata ] && [ -e $TD/chi_sim.traineddata ]; then
  mkdir -p "$T/assets/models/det" "$T/assets/models/rec"
  cp $TD/eng.traineddata "$T/assets/models/det/inference.onnx"
  cp $TD/chi_sim.traineddata "$T/assets/models/rec/inference.onnx"
  echo "# PaddleOCR stand-in: recognition by tesseract, eng+chi_sim" > "$T/assets/models/rec/inference.yml"
  assets=(-A "$T/assets")
fi

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$T/aapt/AndroidManifest.xml" \
  -S "$STAGE/_app" "${res_args[@]}" \
  -I "$FW" --extra-packages "$extra" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
echo "aar-prep: $n AARs unpacked; R classes for app + $extra"

# report R.txt entries that the filtered link could not produce (library code touching them
# would hit NoSuchFieldError at run time)
python3 - "$X" "$T/generated-sources/r" <<'PY'
import os, re, sys
x, gen = sys.argv[1:]
for d in sorted(os.listdir(x)):
    rtxt = os.path.join(x, d, 'R.txt')
    if not (os.path.exists(rtxt) and os.path.getsize(rtxt)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(x, d, 'AndroidManifest.xml')).read()).group(1)
    java = open(os.path.join(gen, *pkg.split('.'), 'R.java')).read()
    fields, cls = set(), None
    for part in re.split(r'(public static final class \w+)', java):
        m = re.match(r'public static final class (\w+)', part)
        if m: cls = m.group(1); continue
        if cls: fields |= {(cls, f) for f in re.findall(r'int(?:\[\])? (\w+)\s*=', part)}
    for line in open(rtxt):
        _, typ, name = line.split()[:3]
        if (typ, name) not in fields:
            print(f'aar-prep: warning: {pkg}.R.{typ}.{name} (from {d}/R.txt) not generated')
PY
